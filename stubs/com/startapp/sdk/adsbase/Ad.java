// Stand-in for the StartApp ad SDK, which is not served here: no ad network is reached.
package com.startapp.sdk.adsbase;

/** An ad as handed to an AdDisplayListener. */
public class Ad {
}
