package com.samsung.android.authfw.pass.common.args;

import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.List;

/**
 * An DSVRawDataArgs holds the serialized DSVRawPoint list,
 * the DSV binary data and the signed data.
**/
public class DSVRawDataArgs implements Arguments {
    private static final String TAG = "AuthFW_" + DSVRawDataArgs.class.getSimpleName();

    private final byte[] dsvRawPointListData;
    private final byte[] dsvBinData;
    private final byte[] dsvSignedData;

    DSVRawDataArgs(Builder builder) {
        this.dsvRawPointListData = builder.dsvRawPointListData;
        this.dsvBinData = builder.dsvBinData;
        this.dsvSignedData = builder.dsvSignedData;
    }

    /**
     * A new {@link Builder} of DSVRawDataArgs.
     *
     * @param dsvRawPointListData       the serialized DSVRawPoint list in bytes.
     * @param dsvBinData                the DSV binary data in bytes.
     * @param dsvSignedData             the signed data in bytes.
     * @return the {@link Builder}
    **/
    public static Builder newBuilder(byte[] dsvRawPointListData,
                                     byte[] dsvBinData,
                                     byte[] dsvSignedData) {
        return new Builder(dsvRawPointListData, dsvBinData, dsvSignedData);
    }

    /**
     * Convert this DSVRawDataArgs object to json string.
     *
     * @return the converted json string
    **/
    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Verify this DSVRawDataArgs object.
    **/
    @Override
    public void validate() {
    }

    /**
     * Convert the given string to an DSVRawDataArgs object.
     *
     * @param jsonString  the json string which should be converted to DSVRawDataArgs
     * @return the converted DSVRawDataArgs object
    **/
    public static DSVRawDataArgs fromJson(String jsonString) {
        DSVRawDataArgs dsvRawDataArgs;
        try {
            dsvRawDataArgs = JsonHelper.fromJson(
                    jsonString, DSVRawDataArgs.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        dsvRawDataArgs.validate();
        return dsvRawDataArgs;
    }

    /**
     * Get List<{@link DSVRawPoint}> object.
     *
     * @return List<{@link DSVRawPoint}> object, or null if it can't be read.
    **/
    public List<DSVRawPoint> getRawPointList() {
        List<DSVRawPoint> dsvRawPointList = null;
        if (dsvRawPointListData == null) {
            return null;
        }

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(dsvRawPointListData);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    if (!isAllowedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class");
                    }
                    return super.resolveClass(desc);
                }
            };
            dsvRawPointList = (List<DSVRawPoint>) objectInputStream.readObject();
        } catch (IOException ioException) {
            Log.d(TAG, String.valueOf(ioException.getMessage()));
        } catch (ClassCastException classCastException) {
            Log.d(TAG, String.valueOf(classCastException.getMessage()));
        } catch (ClassNotFoundException classNotFoundException) {
            Log.d(TAG, classNotFoundException.getMessage());
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (IOException ioException) {
                Log.d(TAG, ioException.getMessage());
            }
        }

        return dsvRawPointList;
    }

    private static boolean isAllowedClass(String name) {
        return name.startsWith("java.lang.") || name.startsWith("java.util.")
                || name.startsWith("[") || name.startsWith(DSVRawPoint.class.getName());
    }

    /**
     * Get the bytes of List<{@link DSVRawPoint}> object.
     *
     * @return the bytes of List<{@link DSVRawPoint}> object.
    **/
    public byte[] getRawPointListData() {
        return dsvRawPointListData;
    }

    /**
     * Get the DSV binary data in bytes.
     *
     * @return the DSV binary data in bytes.
    **/
    public byte[] getBinaryData() {
        return dsvBinData;
    }

    /**
     * Get the signed data in bytes.
     *
     * @return the signed data in bytes.
    **/
    public byte[] getSignedData() {
        return dsvSignedData;
    }

    /**
     * Build the DSVRawDataArgs using builder pattern.
    **/
    public static final class Builder implements Arguments.Builder {
        final byte[] dsvRawPointListData;
        final byte[] dsvBinData;
        final byte[] dsvSignedData;

        Builder(byte[] dsvRawPointListData, byte[] dsvBinData, byte[] dsvSignedData) {
            this.dsvRawPointListData = dsvRawPointListData;
            this.dsvBinData = dsvBinData;
            this.dsvSignedData = dsvSignedData;
        }

        @Override
        public final DSVRawDataArgs build() {
            // create the Arguments instance from the fields of this builder
            DSVRawDataArgs result = new DSVRawDataArgs(this);
            result.validate();
            return result;
        }
    }
}
