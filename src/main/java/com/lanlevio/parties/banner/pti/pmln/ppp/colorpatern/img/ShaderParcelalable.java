package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.img;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Parcelable wrapper that carries one Bitmap between components.
 */
public class ShaderParcelalable implements Parcelable {

    private Bitmap shader;

    public Bitmap getShader() {
        return shader;
    }

    protected ShaderParcelalable(Parcel parcel) {
        // Reads back the first value written by writeToParcel; the class loader lets readValue
        // rebuild the Bitmap.
        this.shader = (Bitmap) parcel.readValue(Bitmap.class.getClassLoader());
        Log.e("ShaderParcelalable", "parcel in");
    }

    /**
     * Constructor that wraps the given bitmap
     *
     * @param shader Bitmap to wrap
     */
    public ShaderParcelalable(Bitmap shader) {
        this.shader = shader;
        Log.e("ShaderParcelalable", "Shader");
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return - currently 0
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Write the bitmap into the parcel
     *
     * @param parcel Parcel
     * @param flags  int flags
     */
    public void writeToParcel(Parcel parcel, int flags) {
        // The constructor that takes a Parcel reads fields in the order they are written here.
        parcel.writeValue(shader);
        Log.e("writeToParcel", "writeToParcel");
    }


    // Create an instance of the Parcelable class
    public static final Parcelable.Creator<ShaderParcelalable> CREATOR =
            new Parcelable.Creator<ShaderParcelalable>() {

                // Create the class instance from the Parcel by passing the Parcel to the constructor
                public ShaderParcelalable createFromParcel(Parcel in) {
                    Log.e("createFromParcel", "createFromParcel");
                    return new ShaderParcelalable(in);
                }

                // Every slot of the new array starts as null.
                public ShaderParcelalable[] newArray(int size) {
                    return new ShaderParcelalable[size];
                }


            };
}
