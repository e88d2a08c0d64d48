/*
 * Holds a message and a list position for the profile edit activity, read and written only through
 * its getters and setters.
 */
package com.melrevik.wibeetalk;

final class ProfileEditState
{
    final MyPublicProfileEditActivity activity;

    private String message;
    private int position;

    ProfileEditState(MyPublicProfileEditActivity activity)
    {
        this.activity = activity;
        // The position starts at -1 until setPosition is called.
        position = -1;
    }

    public final String getMessage()
    {
        return message;
    }
    public final void setMessage(String message)
    {
        this.message = message;
    }

    public final int getPosition()
    {
        return position;
    }
    public final void setPosition(int position)
    {
        this.position = position;
    }
}
