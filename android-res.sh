# Unpacks the AARs onto the class path and links the app's and their resources with aapt into R and
# target/resources.ap_, which Robolectric loads.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res="-S src/main/res" pkgs=""
for f in $t/aar/*.aar; do
  a=${f%.aar}; rm -rf $a; mkdir -p $a; (cd $a && unzip -qo ../$(basename $f))
  [ -f $a/classes.jar ] && (cd $t/classes && unzip -qo ../../$a/classes.jar -x 'META-INF/*')
  for j in $a/libs/*.jar; do [ -f "$j" ] && (cd $t/classes && unzip -qo ../../$j -x 'META-INF/*'); done
  if [ -d $a/res ] && [ -n "$(ls $a/res)" ]; then
    res="$res -S $a/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml | head -1)"
  fi
done
for f in $t/aar-test/*.aar; do unzip -p $f classes.jar > $t/aar-test/x.jar && (cd $t/test-classes && unzip -qo ../aar-test/x.jar -x 'META-INF/*'); done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "${pkgs#:}" -F $t/resources.ap_
