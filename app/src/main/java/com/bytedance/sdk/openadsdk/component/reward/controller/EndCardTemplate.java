/*
 * Builds the end card for a video ad activity and fills it with the ad's image, icon, texts,
 * rating and comment count. There are six view trees, picked by orientation and template style,
 * and five create methods that build them in code. attach drives the flow. initLayout runs one
 * create method, which stores the new views in the shared fields. A bind step then wires the ad
 * click onto those fields, and bindData loads the ad's content into them. Every later step reads
 * the fields the create method set and skips many of them when null, so the create step has to
 * come first. The overrides tell the host which top bar controls to show, whether the whole card
 * is clickable and how the outer layout is arranged.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.component.image.ImageType;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;
import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.RatioImageView;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.customview.PAGLinearLayout;
import com.bytedance.sdk.openadsdk.core.customview.PAGRelativeLayout;
import com.bytedance.sdk.openadsdk.core.customview.PAGTextView;
import com.bytedance.sdk.openadsdk.core.interaction.ClickListener;
import com.bytedance.sdk.openadsdk.core.interaction.InteractionListener;
import com.bytedance.sdk.openadsdk.core.model.AdChecks;
import com.bytedance.sdk.openadsdk.core.model.AdImage;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.LayoutStyle;
import com.bytedance.sdk.openadsdk.core.widget.PAGLogoView;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar2;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.bytedance.sdk.openadsdk.icon.IconLoader;
import com.bytedance.sdk.openadsdk.imageload.ImageCallbacks;
import com.bytedance.sdk.openadsdk.imageload.ImageRequests;
import com.bytedance.sdk.openadsdk.utils.TagUtils;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import com.bytedance.sdk.openadsdk.utils.ViewUtils;
import com.com.bytedance.overseas.sdk.download.AppDownloadHandler;
import com.com.bytedance.overseas.sdk.download.DownloadHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import overlay.StringDecoder;

public class EndCardTemplate extends BaseTemplate {
    /**
     * Top of the tree built by the chosen create method; attach adds it to the host frame, so it
     * must be set before that call.
     */
    private View rootView;
    private RatioImageView imageView;
    private TTRoundRectImageView iconView;
    private PAGTextView titleView;
    private PAGTextView descriptionView;
    private PAGTextView commentView;
    private TTRatingBar2 ratingBar;
    private PAGTextView actionButton;
    private PAGLogoView logoView;
    /**
     * Only the portrait tall and landscape wide trees create this bar; the width-capping runnable
     * posted in initLandscapeWideLayout reads its width after layout.
     */
    private PAGRelativeLayout bottomBar;
    /**
     * Tag passed to the website page, to each new click listener together with its derived source
     * type, and to the app download handler.
     */
    private String eventTag = StringDecoder.decode("");
    /**
     * Field initializers run after the superclass constructor returns, so this reads adInfo as
     * that constructor left it. Value 3 selects the wide layouts and 33 the square ones; any other
     * value selects the tall ones.
     */
    private final int templateStyle = adInfo.getTemplateStyle();
    /**
     * Set here at construction and read again in initLayout, so the layout follows the orientation
     * in effect when attach runs; value 2 takes the landscape branch.
     */
    private boolean isLandscape = rewardContext.orientation == 2;

    /**
     * Construction only runs the field initializers above; no views exist until attach calls
     * initLayout.
     */
    public EndCardTemplate(RewardContext rewardContext) {
        super(rewardContext);
    }

    // Picks the layout by orientation and template style.
    private void initLayout() {
        this.isLandscape = this.rewardContext.orientation == 2;
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.isLandscape + StringDecoder.decode("") + this.templateStyle);
        // Example: orientation 2 with style 33 builds the landscape square view, while a portrait
        // context with style 7 falls through to the portrait tall view.
        if (this.isLandscape) {
            switch (this.templateStyle) {
                case 3:
                    initLandscapeWideLayout();
                    return;
                case 33:
                    initLandscapeSquareLayout();
                    return;
                default:
                    initLandscapeTallLayout();
                    return;
            }
        }
        switch (this.templateStyle) {
            case 3:
                initPortraitWideLayout();
                return;
            case 33:
                initPortraitSquareLayout();
                return;
            default:
                initPortraitTallLayout();
                return;
        }
    }

    /**
     * The wide portrait tree creates every content view, rating bar and comment view included, so
     * the shared binder covers all of them.
     */
    private void initPortraitWideLayout() {
        this.rootView = createPortraitWideView(this.rewardContext.activity);
        bindClickListeners();
    }

    /**
     * Binds every content view this tree creates by hand. The rating bar is left out because
     * createLandscapeWideView does not build one.
     */
    private void initLandscapeWideLayout() {
        final TTBaseVideoActivity activity = this.rewardContext.activity;
        this.rootView = createLandscapeWideView(activity);
        bindClick(this.imageView);
        bindClick(this.iconView);
        bindClick(this.titleView);
        bindClick(this.descriptionView);
        bindClick(this.commentView);
        bindClick(this.actionButton);
        // The logo opens the ad's website page rather than running the ad click. Any throwable
        // from starting it is logged and swallowed, so the card stays up.
        this.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TTWebsiteActivity.open(activity, EndCardTemplate.this.adInfo, EndCardTemplate.this.eventTag);
                } catch (Throwable throwable) {
                    Logger.error(StringDecoder.decode(""), throwable.getMessage());
                }
            }
        });
        // Once laid out, caps the button width at half of the bottom bar.
        this.actionButton.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 720 px bar gives 360. If 90 dp converts to at most 360 px and the
                // button has a fixed width of 400, the width becomes 360.
                int width = EndCardTemplate.this.bottomBar.getWidth() / 2;
                // The threshold uses the same 90 dp figure as the minimum width given to the
                // button in createLandscapeWideView, so the cap applies only when half the bar
                // reaches that size.
                if (width >= ViewUtils.toPx(SdkContext.getContext(), 90.0f)) {
                    ViewGroup.LayoutParams layoutParams = EndCardTemplate.this.actionButton.getLayoutParams();
                    // Only a positive, fixed width is capped; the negative match-parent and
                    // wrap-content constants pass through unchanged.
                    if (layoutParams.width > 0) {
                        layoutParams.width = Math.min(width, layoutParams.width);
                        EndCardTemplate.this.actionButton.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    private void initPortraitSquareLayout() {
        this.rootView = createPortraitSquareView(this.rewardContext.activity);
        bindClickListeners();
    }

    /**
     * Square landscape reuses createLandscapeView in style 0, which creates no comment view;
     * bindClick and bindCommentCount skip that field while it is null.
     */
    private void initLandscapeSquareLayout() {
        this.rootView = createLandscapeView(this.rewardContext.activity, 0);
        bindClickListeners();
    }

    /**
     * The portrait tall tree builds no rating bar or comment view, so only the image, icon, title,
     * description and button get the ad click, plus the logo handler.
     */
    private void initPortraitTallLayout() {
        final TTBaseVideoActivity activity = this.rewardContext.activity;
        this.rootView = createPortraitTallView(activity);
        bindClick(this.imageView);
        bindClick(this.iconView);
        bindClick(this.titleView);
        bindClick(this.descriptionView);
        bindClick(this.actionButton);
        this.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TTWebsiteActivity.open(activity, EndCardTemplate.this.adInfo, EndCardTemplate.this.eventTag);
                } catch (Throwable throwable) {
                    Logger.error(StringDecoder.decode(""), throwable.getMessage());
                }
            }
        });
    }

    private void initLandscapeTallLayout() {
        // Tall landscape uses style 2, which additionally creates the comment view that sits
        // beside the rating bar.
        this.rootView = createLandscapeView(this.rewardContext.activity, 2);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Guards against a create method that produced no root. bindClick also ignores null views,
        // so layouts missing some of these fields pass through.
        if (this.rootView != null) {
            final TTBaseVideoActivity activity = this.rewardContext.activity;
            bindClick(this.imageView);
            bindClick(this.iconView);
            bindClick(this.titleView);
            bindClick(this.descriptionView);
            bindClick(this.commentView);
            bindClick(this.ratingBar);
            bindClick(this.actionButton);
            this.logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TTWebsiteActivity.open(activity, EndCardTemplate.this.adInfo, EndCardTemplate.this.eventTag);
                    } catch (Throwable throwable) {
                        Logger.error(StringDecoder.decode(""), throwable.getMessage());
                    }
                }
            });
        }
    }

    private void bindRating() {
        if (this.ratingBar != null) {
            // Rating display is delegated to ViewUtils with no container view; layouts without a
            // rating bar skip the call.
            ViewUtils.bindRating(null, this.ratingBar, this.adInfo);
        }
    }

    private void bindCommentCount() {
        // Needs both the view and adInfo. Layouts built without a comment view leave this a no-op
        // while the field is null.
        if (this.commentView != null && this.adInfo != null) {
            ViewUtils.bindCommentCount(this.commentView, this.adInfo, this.rewardContext.activity, StringDecoder.decode(""));
        }
    }

    @Override
    public boolean isEndCardOnly() {
        // End card type 2 marks the card as the only content. The same test makes the whole card
        // clickable in isClickable and removes the close control in setupTopBar.
        return isEndCardTypeTwo();
    }

    private boolean isEndCardTypeTwo() {
        // Returns false for a null adInfo, so callers need no separate null check.
        return this.adInfo != null && this.adInfo.getEndCardType() == 2;
    }

    @Override
    public void setupTopBar() {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. Dislike, sound, progress and timer are
        // hidden in both branches below.
        this.topBar.setDislikeVisibility(8);
        this.topBar.setSoundVisibility(8);
        this.playerControl.setProgressVisible(false);
        this.playerControl.setTimerVisible(false);
        // Reads adInfo directly, so it must be non-null here. For type 2 the card can be neither
        // skipped nor closed from the top bar, and the method returns before refresh. Otherwise
        // skippability comes from the ad, the close button shows and the player control refreshes.
        if (this.adInfo.getEndCardType() == 2) {
            this.playerControl.setSkippable(false);
            this.topBar.setCloseVisibility(8);
            return;
        }
        this.playerControl.setSkippable(this.adInfo.isSkippable());
        this.topBar.setCloseVisibility(0);
        this.playerControl.refresh();
    }

    public static boolean isTemplateSupported(AdModel info) {
        // info must be non-null. The template applies only when the end card is not hidden, the ad
        // is not playable and the show percent equals exactly 100; a value of 99.5 rejects it.
        return !info.isEndCardHidden() && !AdModel.isPlayable(info) && info.getShowPercent() == 100.0f;
    }

    @Override
    public boolean isClickable() {
        // The whole card counts as clickable for type 2 end cards, or for ads that AdChecks
        // reports as landing page ads.
        return isEndCardTypeTwo() || AdChecks.isLandingPageAd(this.adInfo);
    }

    private void bindData(AdModel info) {
        // info is used only for the null test; the body reads this.adInfo, which is the same
        // object attach passes in.
        if (info != null) {
            if (this.imageView != null) {
                // Uses the same style test as initLayout, so the image shape follows the layout:
                // 33 gives ratio 1.0, 3 gives 1.91, and any other style gives 0.56.
                if (this.templateStyle == 33) {
                    this.imageView.setRatio(1.0f);
                } else if (this.templateStyle == 3) {
                    this.imageView.setRatio(1.91f);
                } else {
                    this.imageView.setRatio(0.56f);
                }
                loadImage(this.imageView);
            }
            // Loads the icon only when the view exists, the ad has an icon and its URL is
            // non-empty; the icon's declared width and height go to the loader.
            if (!(this.iconView == null || this.adInfo.getIcon() == null || TextUtils.isEmpty(this.adInfo.getIcon().getUrl()))) {
                IconLoader.getInstance().loadIcon(this.adInfo.getIcon().getUrl(), this.adInfo.getIcon().getWidth(), this.adInfo.getIcon().getHeight(), this.iconView, this.adInfo);
            }
            if (this.titleView != null) {
                this.titleView.setText(getTitleText(this.adInfo));
            }
            if (this.descriptionView != null) {
                this.descriptionView.setText(getDescriptionText(this.adInfo));
            }
            // Both helpers check their own view for null, so layouts without a rating bar or
            // comment view simply skip them.
            bindRating();
            bindCommentCount();
        }
    }

    /**
     * Builds a centered vertical column: an image area with the logo over its bottom edge, then an
     * info column. In these layout params -1 is MATCH_PARENT and -2 is WRAP_CONTENT, and gravity
     * 17 is CENTER.
     */
    private View createPortraitWideView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        linearLayout.setGravity(17);
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(layoutParams);
        PAGRelativeLayout imageLayout = new PAGRelativeLayout(context);
        // Height 0 with weight 1 here and weight 2 on the info column splits the height one third
        // to two thirds; for example, 900 px gives 300 to the image area and 600 to the info
        // column.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, 0);
        layoutParams2.weight = 1.0f;
        imageLayout.setLayoutParams(layoutParams2);
        this.imageView = new RatioImageView(context);
        int imageId = ViewIds.END_CARD_IMAGE;
        this.imageView.setId(imageId);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setLayoutParams(layoutParams3);
        this.logoView = new PAGLogoView(context);
        // The logo gets the same fixed id in every layout.
        this.logoView.setId(520093757);
        layoutParams3 = new RelativeLayout.LayoutParams(-2, dp(14.0f));
        // Rule 8 is ALIGN_BOTTOM; it pins the logo to the image's bottom edge through the image id
        // set above.
        layoutParams3.addRule(8, imageId);
        this.logoView.setPadding(dp(2.0f), 0, 0, 0);
        this.logoView.setLayoutParams(layoutParams3);
        PAGLinearLayout infoLayout = new PAGLinearLayout(context);
        layoutParams2 = new LinearLayout.LayoutParams(-1, 0);
        layoutParams2.weight = 2.0f;
        infoLayout.setGravity(17);
        infoLayout.setOrientation(1);
        infoLayout.setLayoutParams(layoutParams2);
        this.iconView = new TTRoundRectImageView(context);
        layoutParams2 = new LinearLayout.LayoutParams(dp(80.0f), dp(80.0f));
        this.iconView.setBackgroundColor(0);
        this.iconView.setLayoutParams(layoutParams2);
        // Added first, so the icon sits above the title. The remaining children are added at the
        // end in the order title, description, comment, rating, button.
        infoLayout.addView(this.iconView);
        this.titleView = new PAGTextView(context);
        layoutParams2 = new LinearLayout.LayoutParams(-2, dp(28.0f));
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setMaxWidth(dp(180.0f));
        this.titleView.setSingleLine(true);
        this.titleView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.titleView.setTextSize(20.0f);
        this.titleView.setLayoutParams(layoutParams2);
        this.descriptionView = new PAGTextView(context);
        layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.leftMargin = dp(40.0f);
        layoutParams2.topMargin = dp(20.0f);
        layoutParams2.rightMargin = dp(40.0f);
        this.descriptionView.setGravity(17);
        this.descriptionView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.descriptionView.setTextSize(20.0f);
        this.descriptionView.setLayoutParams(layoutParams2);
        this.commentView = new PAGTextView(context);
        layoutParams2 = new LinearLayout.LayoutParams(-2, dp(20.0f));
        layoutParams2.topMargin = dp(50.0f);
        this.commentView.setEllipsize(TextUtils.TruncateAt.END);
        this.commentView.setSingleLine(true);
        // Starts with text from a string resource; bindCommentCount later works on this same view.
        this.commentView.setText(ResourceUtils.getString(context, StringDecoder.decode("")));
        this.commentView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.commentView.setTextSize(14.0f);
        this.commentView.setLayoutParams(layoutParams2);
        this.ratingBar = new TTRatingBar2(context, null);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, dp(16.0f));
        layoutParams4.gravity = 17;
        layoutParams4.topMargin = dp(12.0f);
        this.ratingBar.setLayoutParams(layoutParams4);
        this.actionButton = new PAGTextView(context);
        layoutParams4 = new LinearLayout.LayoutParams(-1, dp(40.0f));
        layoutParams4.leftMargin = dp(40.0f);
        layoutParams4.rightMargin = dp(40.0f);
        layoutParams4.topMargin = dp(30.0f);
        this.actionButton.setBackground(ResourceUtils.getDrawable(context, StringDecoder.decode("")));
        this.actionButton.setGravity(17);
        this.actionButton.setText(ResourceUtils.getString(context, StringDecoder.decode("")));
        this.actionButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.actionButton.setTextSize(15.0f);
        this.actionButton.setLayoutParams(layoutParams4);
        linearLayout.addView(imageLayout);
        imageLayout.addView(this.imageView);
        imageLayout.addView(this.logoView);
        linearLayout.addView(infoLayout);
        infoLayout.addView(this.titleView);
        infoLayout.addView(this.descriptionView);
        infoLayout.addView(this.commentView);
        infoLayout.addView(this.ratingBar);
        infoLayout.addView(this.actionButton);
        return linearLayout;
    }

    /**
     * Builds a tree where the image fills the whole card. A 100 dp bar with 15 dp margins is
     * pinned to the bottom and holds the icon at its left, the title and description beside it and
     * the button at its right. The logo sits just above the bar.
     */
    private View createPortraitTallView(Context context) {
        PAGRelativeLayout rootLayout = new PAGRelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.imageView = new RatioImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setLayoutParams(layoutParams);
        this.bottomBar = new PAGRelativeLayout(context);
        this.bottomBar.setId(ViewIds.END_CARD_BOTTOM_BAR);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, dp(100.0f));
        // Rule 12 is ALIGN_PARENT_BOTTOM; gravity 16 is CENTER_VERTICAL.
        layoutParams2.addRule(12);
        layoutParams2.setMargins(dp(15.0f), dp(15.0f), dp(15.0f), dp(15.0f));
        this.bottomBar.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        this.bottomBar.setGravity(16);
        this.bottomBar.setPadding(dp(15.0f), 0, 0, 0);
        this.bottomBar.setLayoutParams(layoutParams2);
        this.iconView = new TTRoundRectImageView(context);
        this.iconView.setId(ViewIds.END_CARD_ICON);
        layoutParams = new RelativeLayout.LayoutParams(dp(69.0f), dp(69.0f));
        // Rule 9 (ALIGN_PARENT_LEFT) with rule 15 (CENTER_VERTICAL) puts the icon at the bar's
        // left edge, centered vertically.
        layoutParams.addRule(9);
        layoutParams.addRule(15);
        this.iconView.setBackgroundColor(0);
        this.iconView.setLayoutParams(layoutParams);
        PAGLinearLayout infoLayout = new PAGLinearLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        // Rule 1 (RIGHT_OF) places the text column to the right of the icon, found by the icon's
        // id.
        layoutParams.addRule(1, ViewIds.END_CARD_ICON);
        infoLayout.setGravity(16);
        infoLayout.setOrientation(1);
        infoLayout.setLayoutParams(layoutParams);
        this.titleView = new PAGTextView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, dp(27.0f));
        layoutParams3.leftMargin = dp(14.0f);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(16);
        this.titleView.setMaxWidth(dp(153.0f));
        this.titleView.setSingleLine(true);
        this.titleView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.titleView.setTextSize(15.0f);
        this.titleView.setLayoutParams(layoutParams3);
        this.descriptionView = new PAGTextView(context);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams4.leftMargin = dp(14.0f);
        this.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        this.descriptionView.setGravity(16);
        this.descriptionView.setMaxWidth(dp(153.0f));
        this.descriptionView.setSingleLine(true);
        this.descriptionView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.descriptionView.setTextSize(14.0f);
        this.descriptionView.setLayoutParams(layoutParams4);
        this.actionButton = new PAGTextView(context);
        this.actionButton.setId(ViewIds.END_CARD_BUTTON);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(dp(80.0f), dp(36.0f));
        // Rule 11 (ALIGN_PARENT_RIGHT) with rule 15 puts the fixed 80 by 36 dp button at the bar's
        // right edge, centered vertically.
        layoutParams5.addRule(11);
        layoutParams5.addRule(15);
        layoutParams5.rightMargin = dp(15.0f);
        this.actionButton.setBackground(ResourceUtils.getDrawable(context, StringDecoder.decode("")));
        this.actionButton.setGravity(17);
        this.actionButton.setText(ResourceUtils.getString(context, StringDecoder.decode("")));
        this.actionButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.actionButton.setTextSize(15.0f);
        this.actionButton.setLayoutParams(layoutParams5);
        this.logoView = new PAGLogoView(context);
        this.logoView.setId(520093757);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, dp(14.0f));
        // Rule 2 (ABOVE) stacks the logo directly on top of the bottom bar, found by the bar's id.
        layoutParams6.addRule(2, ViewIds.END_CARD_BOTTOM_BAR);
        layoutParams6.leftMargin = dp(16.0f);
        layoutParams6.bottomMargin = dp(10.0f);
        this.logoView.setPadding(dp(2.0f), 0, 0, 0);
        this.logoView.setLayoutParams(layoutParams6);
        // Added first, the image is drawn beneath the bar and logo added after it.
        rootLayout.addView(this.imageView);
        rootLayout.addView(this.bottomBar);
        this.bottomBar.addView(this.iconView);
        this.bottomBar.addView(infoLayout);
        infoLayout.addView(this.titleView);
        infoLayout.addView(this.descriptionView);
        this.bottomBar.addView(this.actionButton);
        rootLayout.addView(this.logoView);
        return rootLayout;
    }

    /**
     * Builds an image-behind-bar tree like the portrait tall one. Here the bar is 90 dp, spans the
     * full width with no margins, and the text column is stretched between the icon and the
     * button.
     */
    private View createLandscapeWideView(Context context) {
        PAGRelativeLayout rootLayout = new PAGRelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.imageView = new RatioImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setLayoutParams(layoutParams);
        rootLayout.addView(this.imageView);
        this.logoView = new PAGLogoView(context);
        this.logoView.setId(520093757);
        layoutParams = new RelativeLayout.LayoutParams(-2, dp(14.0f));
        int bottomBarId = ViewIds.END_CARD_BOTTOM_BAR;
        layoutParams.addRule(2, bottomBarId);
        this.logoView.setPadding(dp(2.0f), 0, 0, 0);
        this.logoView.setLayoutParams(layoutParams);
        rootLayout.addView(this.logoView);
        this.bottomBar = new PAGRelativeLayout(context);
        this.bottomBar.setId(bottomBarId);
        layoutParams = new RelativeLayout.LayoutParams(-1, dp(90.0f));
        layoutParams.addRule(12);
        this.bottomBar.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        this.bottomBar.setGravity(16);
        this.bottomBar.setLayoutParams(layoutParams);
        rootLayout.addView(this.bottomBar);
        this.iconView = new TTRoundRectImageView(context);
        this.iconView.setId(ViewIds.END_CARD_ICON);
        layoutParams = new RelativeLayout.LayoutParams(dp(69.0f), dp(69.0f));
        layoutParams.addRule(9);
        layoutParams.addRule(15);
        this.iconView.setBackgroundColor(0);
        this.iconView.setLayoutParams(layoutParams);
        this.bottomBar.addView(this.iconView);
        PAGLinearLayout infoLayout = new PAGLinearLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams.addRule(1, ViewIds.END_CARD_ICON);
        // Rule 0 (LEFT_OF) ends the column at the button. RelativeLayout resolves sibling ids at
        // layout time, so the button can be added after this column.
        layoutParams.addRule(0, ViewIds.END_CARD_BUTTON);
        infoLayout.setGravity(16);
        infoLayout.setOrientation(1);
        infoLayout.setLayoutParams(layoutParams);
        this.bottomBar.addView(infoLayout);
        this.titleView = new PAGTextView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, dp(27.0f));
        layoutParams2.leftMargin = dp(14.0f);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(16);
        this.titleView.setMaxWidth(dp(153.0f));
        this.titleView.setSingleLine(true);
        this.titleView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.titleView.setTextSize(17.0f);
        this.titleView.setLayoutParams(layoutParams2);
        infoLayout.addView(this.titleView);
        this.descriptionView = new PAGTextView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.leftMargin = dp(14.0f);
        layoutParams3.topMargin = dp(5.0f);
        this.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        this.descriptionView.setSingleLine(true);
        this.descriptionView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.descriptionView.setTextSize(15.0f);
        this.descriptionView.setLayoutParams(layoutParams3);
        infoLayout.addView(this.descriptionView);
        this.actionButton = new PAGTextView(context);
        this.actionButton.setId(ViewIds.END_CARD_BUTTON);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, dp(36.0f));
        layoutParams4.addRule(11);
        layoutParams4.addRule(15);
        layoutParams4.rightMargin = dp(15.0f);
        // Gives the wrap-content button a floor of 90 dp; the runnable posted in
        // initLandscapeWideLayout may later cap a fixed width at half the bar.
        this.actionButton.setMinWidth(dp(90.0f));
        this.actionButton.setBackground(ResourceUtils.getDrawable(context, StringDecoder.decode("")));
        this.actionButton.setGravity(17);
        this.actionButton.setSingleLine(true);
        this.actionButton.setText(ResourceUtils.getString(context, StringDecoder.decode("")));
        this.actionButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.actionButton.setTextSize(17.0f);
        this.actionButton.setLayoutParams(layoutParams4);
        this.bottomBar.addView(this.actionButton);
        return rootLayout;
    }

    private void loadImage(ImageView view) {
        // Only the first image is loaded, as a bitmap, through the view callback helper. A null
        // adInfo, a null or empty list, or a null first entry leaves the view without an image.
        if (this.adInfo != null) {
            List<AdImage> images = this.adInfo.getImages();
            if (images != null && images.size() > 0) {
                AdImage image = images.get(0);
                if (image != null) {
                    ImageRequests.from(images.get(0)).type(ImageType.BITMAP).into(ImageCallbacks.forView(this.adInfo, image.getUrl(), view));
                }
            }
        }
    }

    /**
     * Attaches one listener as both the touch and the click handler. A null view, activity or
     * adInfo binds nothing.
     */
    public void bindClick(View view) {
        if (!(view == null || this.rewardContext.activity == null || this.adInfo == null)) {
            InteractionListener listener = this.interactionListener;
            // The base template's shared listener is reused when set. Otherwise each call builds
            // its own ClickListener with the event tag, an optional download handler and an
            // extra-info map holding 3 for deep link ads and 1 for all others.
            if (listener == null) {
                listener = new ClickListener(this.rewardContext.activity, this.adInfo, this.eventTag, TagUtils.toSourceType(this.eventTag));
                listener.setDownloadHandler(createDownloadHandler(this.adInfo));
                Map<String, Object> hashMap = new HashMap<>();
                if (AdChecks.isDeepLinkAd(this.adInfo)) {
                    hashMap.put(StringDecoder.decode(""), Integer.valueOf(3));
                } else {
                    hashMap.put(StringDecoder.decode(""), Integer.valueOf(1));
                }
                listener.setExtraInfo(hashMap);
            }
            TTBaseVideoActivity activity = this.rewardContext.activity;
            if (activity != null) {
                listener.setActivity(activity);
            }
            view.setOnTouchListener(listener);
            view.setOnClickListener(listener);
        }
    }

    private DownloadHandler createDownloadHandler(AdModel info) {
        // Only interaction type 4 gets an app download handler; for any other type the listener
        // receives null. info must be non-null, which bindClick ensures.
        if (info.getInteractionType() == 4) {
            return new AppDownloadHandler(SdkContext.getContext(), info, this.eventTag);
        }
        return null;
    }

    /**
     * Builds a header 45 dp below the top with the icon, the title and a rating line of stars
     * followed by the comment count. The image sits 31 dp under the header with the logo on its
     * bottom edge, followed by the centered description and a full-width button.
     */
    private View createPortraitSquareView(Context context) {
        PAGRelativeLayout rootLayout = new PAGRelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        PAGRelativeLayout headerLayout = new PAGRelativeLayout(context);
        headerLayout.setId(ViewIds.END_CARD_HEADER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, dp(70.0f));
        layoutParams.topMargin = dp(45.0f);
        layoutParams.leftMargin = dp(20.0f);
        layoutParams.rightMargin = dp(20.0f);
        headerLayout.setLayoutParams(layoutParams);
        this.iconView = new TTRoundRectImageView(context);
        this.iconView.setId(ViewIds.END_CARD_ICON);
        layoutParams = new RelativeLayout.LayoutParams(dp(65.0f), dp(65.0f));
        layoutParams.addRule(9);
        layoutParams.addRule(15);
        this.iconView.setBackgroundColor(0);
        this.iconView.setLayoutParams(layoutParams);
        PAGLinearLayout infoLayout = new PAGLinearLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams.addRule(1, ViewIds.END_CARD_ICON);
        infoLayout.setGravity(16);
        infoLayout.setOrientation(1);
        infoLayout.setLayoutParams(layoutParams);
        this.titleView = new PAGTextView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, dp(27.0f));
        layoutParams2.leftMargin = dp(14.0f);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(16);
        this.titleView.setMaxWidth(dp(176.0f));
        this.titleView.setSingleLine(true);
        this.titleView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.titleView.setTextSize(17.0f);
        this.titleView.setLayoutParams(layoutParams2);
        PAGLinearLayout ratingLayout = new PAGLinearLayout(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.topMargin = dp(10.0f);
        ratingLayout.setGravity(16);
        ratingLayout.setOrientation(0);
        ratingLayout.setLayoutParams(layoutParams3);
        this.ratingBar = new TTRatingBar2(context, null);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams4.leftMargin = dp(14.0f);
        layoutParams4.gravity = 17;
        this.ratingBar.setLayoutParams(layoutParams4);
        this.commentView = new PAGTextView(context);
        layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams4.leftMargin = dp(10.0f);
        this.commentView.setEllipsize(TextUtils.TruncateAt.END);
        this.commentView.setMaxWidth(dp(170.0f));
        this.commentView.setSingleLine(true);
        this.commentView.setText(ResourceUtils.getString(context, StringDecoder.decode("")));
        this.commentView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.commentView.setTextSize(13.0f);
        this.commentView.setLayoutParams(layoutParams4);
        this.imageView = new RatioImageView(context);
        int imageId = ViewIds.END_CARD_IMAGE;
        this.imageView.setId(imageId);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams5.topMargin = dp(31.0f);
        // Rule 3 (BELOW) chains the image under the header, the description under the image and
        // the button under the description by id, so those ids must stay distinct within this
        // root.
        layoutParams5.addRule(3, ViewIds.END_CARD_HEADER);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setLayoutParams(layoutParams5);
        this.logoView = new PAGLogoView(context);
        this.logoView.setId(520093757);
        layoutParams = new RelativeLayout.LayoutParams(-2, dp(14.0f));
        layoutParams.addRule(8, imageId);
        layoutParams.leftMargin = dp(5.0f);
        layoutParams.bottomMargin = dp(5.0f);
        this.logoView.setGravity(17);
        this.logoView.setPadding(dp(2.0f), 0, 0, 0);
        this.logoView.setLayoutParams(layoutParams);
        this.descriptionView = new PAGTextView(context);
        this.descriptionView.setId(ViewIds.END_CARD_DESCRIPTION);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams6.addRule(3, imageId);
        layoutParams6.leftMargin = dp(40.0f);
        layoutParams6.topMargin = dp(20.0f);
        layoutParams6.rightMargin = dp(40.0f);
        this.descriptionView.setGravity(17);
        this.descriptionView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.descriptionView.setTextSize(17.0f);
        this.descriptionView.setLayoutParams(layoutParams6);
        this.actionButton = new PAGTextView(context);
        layoutParams6 = new RelativeLayout.LayoutParams(-1, dp(40.0f));
        layoutParams6.addRule(3, ViewIds.END_CARD_DESCRIPTION);
        layoutParams6.addRule(13);
        layoutParams6.leftMargin = dp(40.0f);
        layoutParams6.topMargin = dp(35.0f);
        layoutParams6.rightMargin = dp(40.0f);
        this.actionButton.setBackground(ResourceUtils.getDrawable(context, StringDecoder.decode("")));
        this.actionButton.setGravity(17);
        this.actionButton.setText(ResourceUtils.getString(context, StringDecoder.decode("")));
        this.actionButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.actionButton.setTextSize(15.0f);
        this.actionButton.setLayoutParams(layoutParams6);
        rootLayout.addView(headerLayout);
        headerLayout.addView(this.iconView);
        headerLayout.addView(infoLayout);
        infoLayout.addView(this.titleView);
        infoLayout.addView(ratingLayout);
        ratingLayout.addView(this.ratingBar);
        ratingLayout.addView(this.commentView);
        rootLayout.addView(this.imageView);
        rootLayout.addView(this.logoView);
        rootLayout.addView(this.descriptionView);
        rootLayout.addView(this.actionButton);
        return rootLayout;
    }

    public String getTitleText(AdModel info) {
        // Tries the app name first, then the source, then the title, and otherwise returns "".
        // Example: an ad with no app info, an empty source and the title "Go" gives "Go".
        if (info == null) {
            return "";
        }
        if (info.getAppInfo() != null && !TextUtils.isEmpty(info.getAppInfo().getAppName())) {
            return info.getAppInfo().getAppName();
        }
        if (!TextUtils.isEmpty(info.getSource())) {
            return info.getSource();
        }
        return !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : "";
    }

    public String getDescriptionText(AdModel info) {
        // Prefers the title over the description. Combined with the title fallback above, an ad
        // lacking both app name and source shows its title in both views.
        if (info == null) {
            return "";
        }
        if (!TextUtils.isEmpty(info.getTitle())) {
            return info.getTitle();
        }
        return !TextUtils.isEmpty(info.getDescription()) ? info.getDescription() : "";
    }

    @Override
    public void attach(FrameLayout frameLayout) {
        // Order matters here. initLayout creates the views and rootView, bindData writes into
        // those views, and addView needs rootView to be set.
        initLayout();
        bindData(this.adInfo);
        frameLayout.addView(this.rootView);
    }

    @Override
    public void applyLayout(RewardFullBaseLayout rewardFullBaseLayout) {
        // Compact and expanded styles get LayoutBinder's arrangements; any other style falls back
        // to the base template.
        if (LayoutStyle.isCompact(this.adInfo)) {
            LayoutBinder.bindCompact(rewardFullBaseLayout);
        } else if (LayoutStyle.isExpanded(this.adInfo)) {
            LayoutBinder.bindExpanded(rewardFullBaseLayout);
        } else {
            super.applyLayout(rewardFullBaseLayout);
        }
    }

    // style 0 puts the texts beside the image; style 2 also adds the comment count and larger sizes.
    private View createLandscapeView(Context context, int style) {
        PAGRelativeLayout rootLayout = new PAGRelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.imageView = new RatioImageView(context);
        int imageId = ViewIds.END_CARD_IMAGE;
        this.imageView.setId(imageId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setLayoutParams(layoutParams);
        PAGRelativeLayout headerLayout = new PAGRelativeLayout(context);
        headerLayout.setId(ViewIds.END_CARD_HEADER);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, dp(70.0f));
        // Only 0 and 2 are passed in this class. Style 0 keeps the 70 dp header with a 20 dp left
        // margin; style 2 replaces it with a 100 dp header with a 25 dp margin.
        if (style == 0) {
            layoutParams2.leftMargin = dp(20.0f);
        } else if (style == 2) {
            layoutParams2 = new RelativeLayout.LayoutParams(-1, dp(100.0f));
            layoutParams2.leftMargin = dp(25.0f);
        }
        layoutParams2.topMargin = dp(60.0f);
        layoutParams2.addRule(1, imageId);
        headerLayout.setLayoutParams(layoutParams2);
        this.iconView = new TTRoundRectImageView(context);
        this.iconView.setId(ViewIds.END_CARD_ICON);
        layoutParams2 = new RelativeLayout.LayoutParams(dp(69.0f), dp(69.0f));
        if (style == 2) {
            layoutParams2 = new RelativeLayout.LayoutParams(dp(80.0f), dp(80.0f));
        }
        layoutParams2.addRule(9);
        layoutParams2.addRule(15);
        this.iconView.setBackgroundColor(0);
        this.iconView.setLayoutParams(layoutParams2);
        PAGLinearLayout infoLayout = new PAGLinearLayout(context);
        layoutParams2 = new RelativeLayout.LayoutParams(-2, -1);
        // Style 2 stretches the text column across the rest of the header instead of wrapping its
        // content.
        if (style == 2) {
            layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        }
        layoutParams2.addRule(1, ViewIds.END_CARD_ICON);
        infoLayout.setOrientation(1);
        infoLayout.setGravity(16);
        infoLayout.setLayoutParams(layoutParams2);
        this.titleView = new PAGTextView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, dp(27.0f));
        if (style == 2) {
            layoutParams3 = new LinearLayout.LayoutParams(-2, dp(33.0f));
        }
        layoutParams3.leftMargin = dp(14.0f);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(16);
        this.titleView.setMaxWidth(dp(176.0f));
        this.titleView.setSingleLine(true);
        this.titleView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.titleView.setTextSize(17.0f);
        this.titleView.setLayoutParams(layoutParams3);
        PAGLinearLayout ratingLayout = new PAGLinearLayout(context);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams4.leftMargin = dp(14.0f);
        layoutParams4.topMargin = dp(10.0f);
        ratingLayout.setGravity(16);
        ratingLayout.setOrientation(0);
        ratingLayout.setLayoutParams(layoutParams4);
        this.ratingBar = new TTRatingBar2(context, null);
        layoutParams3 = new LinearLayout.LayoutParams(-2, dp(14.0f));
        if (style == 2) {
            layoutParams3 = new LinearLayout.LayoutParams(-2, dp(20.0f));
        }
        layoutParams3.gravity = 17;
        this.ratingBar.setLayoutParams(layoutParams3);
        // The comment view is created only for style 2 and is added to the rating line under the
        // same test below; style 0 leaves the field as it was.
        if (style == 2) {
            this.commentView = new PAGTextView(context);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams5.leftMargin = dp(10.0f);
            this.commentView.setEllipsize(TextUtils.TruncateAt.END);
            this.commentView.setMaxWidth(dp(170.0f));
            this.commentView.setSingleLine(true);
            this.commentView.setText(ResourceUtils.getString(context, StringDecoder.decode("")));
            this.commentView.setTextColor(Color.parseColor(StringDecoder.decode("")));
            this.commentView.setTextSize(15.0f);
            this.commentView.setLayoutParams(layoutParams5);
        }
        this.descriptionView = new PAGTextView(context);
        this.descriptionView.setId(ViewIds.END_CARD_DESCRIPTION);
        layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.addRule(3, ViewIds.END_CARD_HEADER);
        layoutParams2.topMargin = dp(30.0f);
        layoutParams2.addRule(1, imageId);
        // Both styles indent the description 20 dp; only style 0 centers its text.
        if (style == 0) {
            layoutParams2.leftMargin = dp(20.0f);
            this.descriptionView.setGravity(17);
        } else if (style == 2) {
            layoutParams2.leftMargin = dp(20.0f);
        }
        this.descriptionView.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.descriptionView.setTextSize(17.0f);
        this.descriptionView.setLayoutParams(layoutParams2);
        this.actionButton = new PAGTextView(context);
        layoutParams2 = new RelativeLayout.LayoutParams(-1, dp(40.0f));
        layoutParams2.addRule(3, ViewIds.END_CARD_DESCRIPTION);
        // Rule 14 (CENTER_HORIZONTAL) and rule 15 combine with BELOW and RIGHT_OF. The margins
        // depend on style: left, top and right of 40, 80 and 40 dp for style 0, and 25, 60 and 25
        // dp for style 2.
        layoutParams2.addRule(14);
        layoutParams2.addRule(15);
        if (style == 0) {
            layoutParams2.leftMargin = dp(40.0f);
            layoutParams2.topMargin = dp(80.0f);
            layoutParams2.rightMargin = dp(40.0f);
        } else if (style == 2) {
            layoutParams2.leftMargin = dp(25.0f);
            layoutParams2.topMargin = dp(60.0f);
            layoutParams2.rightMargin = dp(25.0f);
        }
        layoutParams2.addRule(1, imageId);
        this.actionButton.setBackground(ResourceUtils.getDrawable(context, StringDecoder.decode("")));
        this.actionButton.setGravity(17);
        this.actionButton.setText(ResourceUtils.getString(context, StringDecoder.decode("")));
        this.actionButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.actionButton.setTextSize(15.0f);
        this.actionButton.setLayoutParams(layoutParams2);
        this.logoView = new PAGLogoView(context);
        this.logoView.setId(520093757);
        layoutParams2 = new RelativeLayout.LayoutParams(-2, dp(14.0f));
        // Rule 9 (ALIGN_PARENT_LEFT) and rule 12 (ALIGN_PARENT_BOTTOM) pin the logo to the
        // parent's bottom-left, independent of the image.
        layoutParams2.addRule(9);
        layoutParams2.addRule(12);
        layoutParams2.leftMargin = dp(16.0f);
        layoutParams2.bottomMargin = dp(20.0f);
        this.logoView.setGravity(17);
        this.logoView.setPadding(dp(2.0f), 0, 0, 0);
        this.logoView.setLayoutParams(layoutParams2);
        rootLayout.addView(this.imageView);
        rootLayout.addView(headerLayout);
        headerLayout.addView(this.iconView);
        headerLayout.addView(infoLayout);
        infoLayout.addView(this.titleView);
        infoLayout.addView(ratingLayout);
        ratingLayout.addView(this.ratingBar);
        if (style == 2) {
            ratingLayout.addView(this.commentView);
        }
        rootLayout.addView(this.descriptionView);
        rootLayout.addView(this.actionButton);
        rootLayout.addView(this.logoView);
        return rootLayout;
    }

    /**
     * Converts dp to pixels using the activity's display; on a density of 2.0, dp(15) gives 30.
     */
    private int dp(float value) {
        return ViewUtils.dpToPx(this.rewardContext.activity, value);
    }
}
