// Stand-in for the Appnext SDK class of the same name: no ad network here, so no error is ever reported.
package com.appnext.core;

/** Ad loading error. */
public class AppnextError {
}
