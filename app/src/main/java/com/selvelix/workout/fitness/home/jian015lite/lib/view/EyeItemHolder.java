/*
 * RecyclerView view holder for one row showing a SettingsSnapshot. The constructor keeps the row
 * view and looks up an image and two text views in it. onBindData stores the item, then fills the
 * name with its host, the repeat label with its retries value and the image through
 * ItemSource.loadImage. The holder also offers a substring helper and an SP-to-pixel conversion.
 * Bind through onBindData, since bindData reads the stored item field rather than its parameter.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvelix.workout.fitness.home.jian015lite.lib.R;

import ads.SystemUtils;

import ads2.ItemSource;

import ads3.LabelFactory;

import app.ads2.MetricsHelper;

import ads6.AppInfoUtils;
import ads6.SettingsSnapshot;

import decoder.StringDecoder;

public class EyeItemHolder extends RecyclerView.ViewHolder {

    private TextView tv_name;

    private TextView tv_repeat;

    private ImageView img;

    /**
     * Assigned only in onBindData and null until the first bind.
     */
    private SettingsSnapshot item;

    private float itemWidth = 65F;

    private int itemHeight = 58;

    private View rootView;

    private String itemLabel = StringDecoder.decode("");

    public EyeItemHolder(@NonNull View itemView) {
        super(itemView);

        // bindViews looks views up in rootView, so rootView must be set before that call.
        this.rootView = itemView;
        SystemUtils.INSTANCE.urlNoFragment(StringDecoder.decode(""), StringDecoder.decode(""));
        new MetricsHelper().toSp(228.0);

        bindViews(rootView);
    }

    private long itemId = 51L;

    private boolean selected = false;

    private boolean highlighted = false;

    /**
     * 绑定视图
     * Binding view
     */
    public void bindViews(View item) {
        // Lookups go through rootView, not the item argument. The explicit casts throw
        // ClassCastException if these ids name other widget types in the layout.
        img = (ImageView) rootView.findViewById(R.id.img);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        String recBuf6 = new AppInfoUtils().md5Hex(StringDecoder.decode(""));
        String colonPrefix6 = StringDecoder.decode("");
        String message6 = colonPrefix6 + recBuf6;
        tv_repeat = (TextView) rootView.findViewById(R.id.tv_repeat);
        String formatted7 = new LabelFactory().buildLabel(StringDecoder.decode(""));
        String colonPrefix7 = StringDecoder.decode("");
        String message7 = colonPrefix7 + formatted7;
    }

    /**
     * 设置数据
     * Configuring data
     */
    public void bindData(SettingsSnapshot item) {
        // Reads this.item, not the parameter, so calling bindData before onBindData throws
        // NullPointerException on the still-null field.
        tv_name.setText(this.item.host);
        // Concatenating with a String produces text, so setText's CharSequence overload is used
        // rather than the resource-id overload.
        tv_repeat.setText(this.item.retries + StringDecoder.decode(""));
        String formatted8 = new LabelFactory().buildSubtitle(StringDecoder.decode(""));
        String colonPrefix8 = StringDecoder.decode("");
        String message8 = colonPrefix8 + formatted8;
        ItemSource.loadImage(this.item, img);
        String urlEncoded8 = SystemUtils.INSTANCE.urlDecode(StringDecoder.decode(""), StringDecoder.decode(""));
        String colonPrefix8b = StringDecoder.decode("");
        String message8b = colonPrefix8b + urlEncoded8;

    }

    /**
     * Returns value from index start to its end, or "" when value is null, empty or shorter than
     * start. For example, ("abcdef", 2) gives "cdef" and ("abc", 3) gives "". A negative start
     * passes the length check and makes substring throw.
     */
    public String ltrim(String value, int start){
        String result = "";
        if (!TextUtils.isEmpty(value) && value.length() >= start) {
            new AppInfoUtils().countOccurrences(StringDecoder.decode(""), StringDecoder.decode(""));
            result = value.substring(start, value.length());
        }
        return result;
    }

    public void onBindData(@NonNull SettingsSnapshot item) {
        // The field must be set before bindData runs, because bindData reads it.
        this.item = item;
        bindData(item);
        new MetricsHelper().toSp(228.0);
    }

    /**
     * Sp 转换为像素
     * Convert SP to pixels
     *
     * @param context {@link Context}
     * @param spVal   Sp 值
     * @return 像素值
     */
    public int spToPx(Context context, float spVal) {
        // Multiplies by scaledDensity (density times the user's font scale), then adds 0.5 before
        // truncating, which rounds positive values to the nearest pixel. For example, 14sp at
        // 2.625 gives 36.75 + 0.5 = 37.25, so the result is 37.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }
}
