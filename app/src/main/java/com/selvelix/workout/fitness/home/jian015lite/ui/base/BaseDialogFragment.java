/*
 * Base for the app's dialog fragments. onCreateView runs before onStart, so setters that
 * subclasses call inside convertView, or that callers chain before show(), are already in the
 * fields when onStart reads them. Subclasses register this fragment as the click listener for
 * their views and override onClick. The listener given to show() hears of dismissal only when a
 * subclass calls notifyDismiss, as the feedback and permission dialogs do from onDismiss.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.shehuan.nicedialog.BaseNiceDialog;

import app.viewholder.ViewHolder2;

/**
 * Base of the app's dialogs: inflates intLayoutId(), hands the views to convertView(), places the window
 * (gravity, side margin in dp, height in dp) and reports actions and dismissal to the listeners the caller set.
 */
public abstract class BaseDialogFragment extends BaseNiceDialog implements View.OnClickListener {
    public interface DismissListener {
        void onDismiss();
    }

    public interface DialogActionListener {
        void onAction(int actionId, Object data);
    }

    /**
     * Null until setDialogActionListener is called; subclasses read it through
     * getOnDialogActionListener, so calls on it must be null-safe.
     */
    private DialogActionListener onDialogActionListener;
    private DismissListener dismissListener;
    private int gravity = Gravity.CENTER;
    /**
     * Both are in dp and 0 by default: a 0 margin gives the full screen width, and a 0 or negative
     * height gives WRAP_CONTENT.
     */
    private int marginDp;
    private int heightDp;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder2 holder, BaseNiceDialog dialog);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder2.of(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then there is no
        // window to size.
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window == null) return;
        // The window background is made transparent so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        // Each side's margin is rounded to whole pixels before it is doubled: on a 1080 px screen
        // at density 3 with a 40 dp margin, 40*3+0.5 gives 120 px, so the width is 1080-240 = 840
        // px.
        lp.width = dm.widthPixels - 2 * (int) (marginDp * dm.density + 0.5f);
        lp.height = heightDp > 0 ? (int) (heightDp * dm.density + 0.5f) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Empty default; subclasses override it because they pass this fragment to
     * ViewHolder2.setClickListener.
     */
    @Override
    public void onClick(View v) {
    }

    public DialogActionListener getOnDialogActionListener() {
        return onDialogActionListener;
    }

    public BaseDialogFragment setDialogActionListener(DialogActionListener listener) {
        onDialogActionListener = listener;
        return this;
    }

    public BaseDialogFragment setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialogFragment setMargin(int marginDp) {
        this.marginDp = marginDp;
        return this;
    }

    public BaseDialogFragment setHeight(int heightDp) {
        this.heightDp = heightDp;
        return this;
    }

    public BaseDialogFragment show(FragmentManager manager) {
        // The tag is the class's simple name, so two dialogs of the same class share a tag.
        show(manager, getClass().getSimpleName());
        return this;
    }

    public BaseDialogFragment show(FragmentManager manager, DismissListener listener) {
        dismissListener = listener;
        return show(manager);
    }

    /** Tells the DismissListener given to show() that the dialog is gone. */
    public void notifyDismiss() {
        if (dismissListener != null) dismissListener.onDismiss();
    }
}
