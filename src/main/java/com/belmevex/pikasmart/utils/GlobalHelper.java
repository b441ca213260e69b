package com.belmevex.pikasmart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.listener.VoidCallback;

import java.util.Locale;

/**
 * Small static helpers shared by the screens: theme colours, the day/night theme, the keyboard,
 * language names, lyric cache ids, and the app's simple message dialogs.
 */
public class GlobalHelper {

    private GlobalHelper() {
    }

    /* ================ Theme ================ */

    /**
     * Returns the colour the context's theme gives the attribute, or defaultColor when the theme
     * does not define it (for example a screen that never called setLightDarkTheme).
     */
    public static int resolveColorByStyle(Context context, int attr, int defaultColor) {
        if (context == null) return defaultColor;
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) return defaultColor;
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        }
        // A reference that is not a plain colour, e.g. a colour state list: its default colour.
        if (typedValue.resourceId != 0) {
            try {
                return ContextCompat.getColor(context, typedValue.resourceId);
            } catch (android.content.res.Resources.NotFoundException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    /**
     * Applies the day style for theme 0 and the night style for any other value. Must run before
     * the activity inflates its views, i.e. before setContentView.
     */
    public static void setLightDarkTheme(Activity activity, int theme) {
        if (activity == null) return;
        activity.setTheme(theme == 0 ? R.style.AppTheme_Day : R.style.AppTheme_Night);
    }

    /**
     * Lets the content draw behind a transparent status bar and navigation bar.
     */
    public static void transparentStatusAndNavigation(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /* ================ Keyboard and other apps ================ */

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     * A null activity (a detached fragment's getActivity()) is ignored.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) view = activity.getWindow().getDecorView();
        if (view == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True when an app with this package name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /* ================ Language and lyric ids ================ */

    /**
     * The display name of a language code as the app uses them ("vn", "en", "id", "ko", "pt",
     * "jp"; the standard "vi", "ja", "kr" and "zh"/"cn" are accepted too). Other codes are named by
     * the locale, and a null or blank code gives "".
     */
    public static String getLanguage(Context context, String languageCode) {
        if (languageCode == null || languageCode.trim().isEmpty()) return "";
        String code = languageCode.trim().toLowerCase(Locale.ROOT);
        int resId;
        switch (code) {
            case "vn":
            case "vi":
                resId = R.string.language_name_vn;
                break;
            case "en":
                resId = R.string.language_name_en;
                break;
            case "id":
                resId = R.string.language_name_id;
                break;
            case "ko":
            case "kr":
                resId = R.string.language_name_ko;
                break;
            case "pt":
                resId = R.string.language_name_pt;
                break;
            case "jp":
            case "ja":
                resId = R.string.language_name_jp;
                break;
            case "zh":
            case "cn":
                resId = R.string.language_name_zh;
                break;
            default:
                String name = new Locale(code).getDisplayLanguage(Locale.ENGLISH);
                return name == null || name.isEmpty() ? languageCode : name;
        }
        return context != null ? context.getString(resId) : code;
    }

    /**
     * The cache key of one lyric line's text in one language: the song's lyric id, the language,
     * the line id and the kind of text (0 a translation, 1 a grammar note), joined by "_", e.g.
     * makeIdLyric(12, "en", 345, 0) gives "12_en_345_0".
     */
    public static String makeIdLyric(int idLyric, String languageCode, int idLine, int type) {
        return idLyric + "_" + languageCode + "_" + idLine + "_" + type;
    }

    /* ================ Dialogs ================ */

    private static boolean canShowDialog(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Builds a dialog from one of the message layouts below, with its title and content.
     */
    private static AlertDialog createMessageDialog(Activity activity, int layoutId, int titleId, int contentId) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.tv_dialog_global_title)).setText(titleId);
        ((TextView) view.findViewById(R.id.tv_dialog_global_content)).setText(contentId);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(true)
                .create();
        view.findViewById(R.id.tv_dialog_global_ok).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * Offers Premium when a video or feature is locked. Type 0 is "no tickets left today" and
     * type 3 "a Premium-only feature"; other types get a general offer. Upgrade runs onUpgrade,
     * while Later, Back or a tap outside runs onCancel; each after the dialog is dismissed, and a
     * null callback is skipped.
     */
    public static void showDialogUnlimited(Activity activity, int type, VoidCallback onUpgrade, VoidCallback onCancel) {
        if (!canShowDialog(activity)) return;
        int titleId;
        int contentId;
        switch (type) {
            case 0:
                titleId = R.string.dialog_global_unlimited_title_ticket;
                contentId = R.string.dialog_global_unlimited_content_ticket;
                break;
            case 3:
                titleId = R.string.dialog_global_unlimited_title_premium;
                contentId = R.string.dialog_global_unlimited_content_premium;
                break;
            default:
                titleId = R.string.dialog_global_unlimited_title;
                contentId = R.string.dialog_global_unlimited_content;
                break;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_global_unlimited, null);
        ((TextView) view.findViewById(R.id.tv_dialog_global_title)).setText(titleId);
        ((TextView) view.findViewById(R.id.tv_dialog_global_content)).setText(contentId);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(true)
                .create();
        // Back and a tap outside count as Later.
        dialog.setOnCancelListener(d -> {
            if (onCancel != null) onCancel.execute();
        });
        view.findViewById(R.id.tv_dialog_global_ok).setOnClickListener(v -> {
            dialog.dismiss();
            if (onUpgrade != null) onUpgrade.execute();
        });
        view.findViewById(R.id.tv_dialog_global_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (onCancel != null) onCancel.execute();
        });
        dialog.show();
    }

    /**
     * Reports a store result: 0 a purchase made, 1 a purchase that failed, 2 a purchase restored
     * and 3 a restore that found nothing. Other values are treated as a failed purchase.
     */
    public static void showDialogPaymentResult(Activity activity, int result) {
        if (!canShowDialog(activity)) return;
        int titleId;
        int contentId;
        switch (result) {
            case 0:
                titleId = R.string.dialog_global_payment_success_title;
                contentId = R.string.dialog_global_payment_success_content;
                break;
            case 2:
                titleId = R.string.dialog_global_restore_success_title;
                contentId = R.string.dialog_global_restore_success_content;
                break;
            case 3:
                titleId = R.string.dialog_global_restore_fail_title;
                contentId = R.string.dialog_global_restore_fail_content;
                break;
            case 1:
            default:
                titleId = R.string.dialog_global_payment_fail_title;
                contentId = R.string.dialog_global_payment_fail_content;
                break;
        }
        createMessageDialog(activity, R.layout.dialog_global_payment_result, titleId, contentId).show();
    }

    /**
     * Tells the user that today's free tickets are ready.
     */
    public static void showDialogNewTicket(Activity activity) {
        if (!canShowDialog(activity)) return;
        createMessageDialog(activity, R.layout.dialog_global_new_ticket,
                R.string.dialog_global_new_ticket_title, R.string.dialog_global_new_ticket_content).show();
    }

    /**
     * Explains the free tickets and what Premium adds.
     */
    public static void showDialogFreeTrial(Activity activity) {
        if (!canShowDialog(activity)) return;
        createMessageDialog(activity, R.layout.dialog_global_free_trial,
                R.string.dialog_global_free_trial_title, R.string.dialog_global_free_trial_content).show();
    }

    /**
     * Explains that some lyric lines were machine-translated. onClose runs once the dialog is
     * gone, however it was closed (the video screen resumes playback there); it also runs at once
     * when the dialog cannot be shown.
     */
    public static void showDialogTranslate(Activity activity, VoidCallback onClose) {
        if (!canShowDialog(activity)) {
            if (onClose != null) onClose.execute();
            return;
        }
        AlertDialog dialog = createMessageDialog(activity, R.layout.dialog_global_translate,
                R.string.dialog_global_translate_title, R.string.dialog_global_translate_content);
        dialog.setOnDismissListener(d -> {
            if (onClose != null) onClose.execute();
        });
        dialog.show();
    }
}
