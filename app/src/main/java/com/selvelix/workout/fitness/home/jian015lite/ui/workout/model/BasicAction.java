/*
 * Parcelable exercise entry that holds a file name and a repeat count, plus a type code and type
 * name that screens assign for grouping, and a selection flag.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/** One exercise of a plan day: the action's file name (its number) and how often or how long it is done. */
@Keep
public class BasicAction implements Parcelable {
    /**
     * Type codes stored in actionType; the names below are the matching group titles.
     */
    public static final int warmUpType = 0;
    public static final int trainingType = 1;
    public static final int stretchingType = 2;
    public static String warmUpTypeName = "Warm up";
    public static String trainingTypeName = "Training";
    public static String stretchingTypeName = "Stretching";

    public String filename;
    public int repeat;
    public String actionTypeName = "";
    public int actionType;
    /**
     * Not written to the Parcel, so it is false in every copy read back from one.
     */
    public boolean selected;

    public BasicAction(String filename, int repeat) {
        this.filename = filename;
        this.repeat = repeat;
    }

    protected BasicAction(Parcel in) {
        // Java evaluates arguments left to right, so filename is read before repeat, matching
        // writeToParcel.
        this(in.readString(), in.readInt());
        actionTypeName = in.readString();
        actionType = in.readInt();
    }

    public String getFilename() {
        return filename;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order filename, repeat, type name, type code; the Parcel constructor
        // reads them in the same order.
        dest.writeString(filename);
        dest.writeInt(repeat);
        dest.writeString(actionTypeName);
        dest.writeInt(actionType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasicAction> CREATOR = new Creator<BasicAction>() {
        public BasicAction createFromParcel(Parcel in) {
            return new BasicAction(in);
        }

        public BasicAction[] newArray(int size) {
            return new BasicAction[size];
        }
    };
}
