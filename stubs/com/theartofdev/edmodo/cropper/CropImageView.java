// Stand-in for the Android-Image-Cropper class of the same name: no crop view here, only its guideline modes.
package com.theartofdev.edmodo.cropper;

/** Holds the guideline modes; the stand-in crop has no UI, so they are ignored. */
public class CropImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }
}
