/*
 * Parcelable plan day that holds three typed action lists and flattens them on demand into one
 * ordered list. The Parcel constructor reads the lists in the same order that writeToParcel writes
 * them, and each list uses its element type's CREATOR.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** One day of a plan: warm-up, training and relax (stretching) actions, read by Gson from the plan JSON. */
@Keep
public class Action implements Parcelable {
    /**
     * Initialised to empty lists, so when Gson builds the object with the no-argument constructor,
     * a missing key leaves an empty list.
     */
    public List<WarmAction> warmActions = new ArrayList<>();
    public List<TrainningAction> trainningActions = new ArrayList<>();
    public List<BasicAction> relaxActions = new ArrayList<>();

    public Action() {
    }

    protected Action(Parcel in) {
        // This order must stay in step with writeToParcel: warm, then training, then relax.
        warmActions = in.createTypedArrayList(WarmAction.CREATOR);
        trainningActions = in.createTypedArrayList(TrainningAction.CREATOR);
        relaxActions = in.createTypedArrayList(BasicAction.CREATOR);
    }

    /** The day's actions in training order; currentActionIndex indexes this list. */
    public List<BasicAction> getAllActions() {
        // A new list is built on each call. For example, 2 warm, 5 training and 3 relax actions
        // give indices 0-1, 2-6 and 7-9. Null lists are skipped.
        List<BasicAction> all = new ArrayList<>();
        if (warmActions != null) all.addAll(warmActions);
        if (trainningActions != null) all.addAll(trainningActions);
        if (relaxActions != null) all.addAll(relaxActions);
        return all;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(warmActions);
        dest.writeTypedList(trainningActions);
        dest.writeTypedList(relaxActions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
