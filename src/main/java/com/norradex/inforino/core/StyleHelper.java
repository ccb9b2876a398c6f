package com.norradex.inforino.core;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norradex.inforino.core.api.dto.ApplicationStyle;

import java.text.DecimalFormat;

/**
 * The look the server's application style asks for.
 */
public class StyleHelper {

    /**
     * Dark grey under a dark colour scheme, white otherwise.
     */
    public static void setBodyBackground(View view) {
        boolean dark = Core.getInstance().getApplicationStyle().getColorScheme() == ApplicationStyle.Theme.Dark;
        view.setBackgroundColor(dark ? Color.parseColor("#303030") : Color.WHITE);
    }

    /**
     * In pixels.
     */
    public static int getDimension(int id) {
        return Core.getInstance().getResources().getDimensionPixelSize(id);
    }

    /**
     * A copy of its own, so tinting it leaves other uses of the drawable alone.
     */
    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(Core.getInstance(), id).mutate();
    }

    /**
     * The drawable "ic_button_&lt;iconId&gt;", or the gallery placeholder when the app has none.
     */
    public static int getThemedIcon(int iconId) {
        Core core = Core.getInstance();
        int id = core.getResources().getIdentifier("ic_button_" + iconId, "drawable", core.getPackageName());
        return id != 0 ? id : R.drawable.placeholder_gallery;
    }

    public static String getFormattedPrice(float price) {
        return getFormattedPrice(price, true);
    }

    /**
     * At most two decimals, none for whole sums: 1050 gives "1050 ₽", 99.5 "99,5 ₽" (decimal sign
     * of the locale).
     */
    public static String getFormattedPrice(float price, boolean withCurrency) {
        String text = new DecimalFormat("0.##").format(price);
        return withCurrency ? text + " ₽" : text;
    }

    public static int getDisplayWidth() {
        return Core.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A layer-list drawable whose layer layerId is tinted with the style's second colour.
     */
    public static Drawable getSecondaryColorTintedDrawable(int drawableId, int layerId) {
        LayerDrawable drawable = (LayerDrawable) getDrawable(drawableId);
        drawable.findDrawableByLayerId(layerId).setColorFilter(Core.getInstance().getApplicationStyle().getColor2(), PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
