package com.landano.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landano.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by every screen: dialogs, fonts, keyboard, network check, image picking
 * and compression, date formatting and list sizing.
 */
public class Utility {

    /** Font choices for setTypefaceTextView / setTypefaceEditText; they map to system fonts. */
    public static final int NORMAL_FONT = 0, SEMI_BOLD = 1, BOLD_FONT = 2;

    /** Request code the camera is started with; callers check it in onActivityResult. */
    private static final int RESULT_TAKE = 100;

    /** File the last imgfrmcptr call asked the camera to write to. */
    public static File camera;

    /** Input formats tried, in this order, after the caller's own preferred one. */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy", "dd/MM/yyyy HH:mm:ss",
            "dd/MM/yyyy", "dd MMM yyyy", "dd-MMM-yyyy", "MMM dd, yyyy"};

    // ---------------------------------------------------------------- dialogs

    public static void errDialog(String msg, Context context, int width, int height) {
        errDialogOkBack(msg, context, width, height, null);
    }

    /** Same as errDialog; OK also hides the keyboard opened for the given view. */
    public static void errDialogOkBack(String msg, final Context context, int width, int height, final View view) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (view != null) hideSoftKeyboard(view, context);
                    }
                }).create();
        dialog.show();
        setDialogWidth(dialog, width);
    }

    public static void openExitPopup(final Context context, int width, int height) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (context instanceof Activity) ((Activity) context).finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null).create();
        dialog.show();
        setDialogWidth(dialog, width);
    }

    private static void setDialogWidth(Dialog dialog, int width) {
        if (width > 0 && dialog.getWindow() != null)
            dialog.getWindow().setLayout(width * 85 / 100, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** Shows a modal spinner that the user cannot dismiss; close it with stopProgressBar. */
    public static Dialog startProgressBar(Context context, int width, int height) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        int size = width > 0 ? width / 6 : ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(progressBar, new ViewGroup.LayoutParams(size, size));
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) dialog.show();
        return dialog;
    }

    /** Accepts null and may be called from any thread (Dialog.dismiss posts to the UI thread). */
    public static void stopProgressBar(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the window was already detached together with its activity
        }
    }

    // ---------------------------------------------------------------- views

    private static Typeface getTypeface(int font) {
        if (font == BOLD_FONT) return Typeface.DEFAULT_BOLD;
        if (font == SEMI_BOLD) return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        return Typeface.DEFAULT;
    }

    public static void setTypefaceTextView(Context context, TextView textView, int font) {
        if (textView != null) textView.setTypeface(getTypeface(font));
    }

    public static void setTypefaceEditText(Context context, EditText editText, int font) {
        if (editText != null) editText.setTypeface(getTypeface(font));
    }

    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View target = view;
        if (target == null && context instanceof Activity) target = ((Activity) context).getCurrentFocus();
        if (target != null) imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void setEditTextMaxLength(EditText editText, int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /** Sum of all row heights plus dividers and padding. */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return 0;
        // before layout the list has no width yet: rows are measured at the screen's width
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            total += measureHeight(adapter.getView(i, null, listView), widthSpec);
        }
        total += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        return total + listView.getPaddingTop() + listView.getPaddingBottom();
    }

    /** Makes a ListView (inside a scroll view or dialog) as tall as all of its rows. */
    public static void setCommonListViewHeightBasedOnChildren(ListView listView) {
        if (listView.getAdapter() == null) return;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = getTotalHeightofListView(listView);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Makes a GridView as tall as its rows: each row is as tall as its tallest cell. */
    public static void setNewGridViewHeightBasedOnChildren(GridView gridView, int columns, int verticalSpacing) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || columns <= 0) return;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                gridView.getWidth() > 0 ? gridView.getWidth() / columns : 0,
                gridView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        int rows = (count + columns - 1) / columns;
        int total = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            for (int i = row * columns; i < Math.min(count, (row + 1) * columns); i++) {
                rowHeight = Math.max(rowHeight, measureHeight(adapter.getView(i, null, gridView), widthSpec));
            }
            total += rowHeight;
        }
        total += verticalSpacing * Math.max(0, rows - 1) + gridView.getPaddingTop() + gridView.getPaddingBottom();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = total;
        gridView.setLayoutParams(params);
        gridView.requestLayout();
    }

    private static int measureHeight(View item, int widthSpec) {
        if (item.getLayoutParams() == null)
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    // ---------------------------------------------------------------- navigation and device

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens the given activity; the caller stays on the back stack. */
    public static void gotoNext(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void gotoBack(Context context) {
        if (context instanceof Activity) ((Activity) context).finish();
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Decodes the Base64 text the server sends (app_token, child_code); bad input is returned as is. */
    public static String getDecodeString(String encoded) {
        // android.util.Base64 skips characters outside its alphabet, so check the text first
        if (encoded == null || !encoded.trim().matches("[A-Za-z0-9+/\\s]+=*")) return encoded;
        try {
            byte[] bytes = Base64.decode(encoded.trim(), Base64.DEFAULT);
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return encoded;
        }
    }

    // ---------------------------------------------------------------- images

    public static DisplayImageOptions getImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_image)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** For image slots with nothing picked yet (displayed with an empty URI). */
    public static DisplayImageOptions getNoImageSelection() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_image_selected)
                .showImageForEmptyUri(R.drawable.no_image_selected)
                .showImageOnFail(R.drawable.no_image_selected)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Starts the camera for request code 100. The photo is written to a new file that is kept in
     * {@link #camera}; the result intent carries no data.
     */
    public static void imgfrmcptr(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        camera = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".com.landano.provider", camera);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, RESULT_TAKE);
    }

    /**
     * Scales the image down (longest side about 1280 px), applies its EXIF rotation and writes it
     * as JPEG to cacheDir/fileName. If the image cannot be decoded the original file is returned.
     */
    public static File compressImage(String path, Context context, String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 1280) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return new File(path);
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File out = new File(context.getCacheDir(), fileName);
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return new File(path);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Resolves a picked image to a readable file path: file URIs directly, media URIs through the
     * MediaStore data column, anything else by copying the content to the cache dir.
     *
     * @throws URISyntaxException when no file can be obtained for the URI
     */
    public static String getRealPathFromURI(Context context, Uri uri) throws URISyntaxException {
        if (uri == null) throw new URISyntaxException("null", "no image uri");
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        Uri query = uri;
        String selection = null;
        String[] args = null;
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            query = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            args = new String[]{split[split.length - 1]};
        }
        try (Cursor cursor = resolver.query(query, new String[]{MediaStore.Images.Media.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception e) {
            // no data column for this provider: fall back to copying
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) throw new URISyntaxException(uri.toString(), "cannot open image");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return copy.getAbsolutePath();
        } catch (java.io.IOException | SecurityException e) {
            throw new URISyntaxException(uri.toString(), "cannot read image: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- dates

    private static Date parseDate(String text, String preferred) {
        if (text == null) return null;
        String value = text.trim();
        for (int i = -1; i < DATE_PATTERNS.length; i++) {
            SimpleDateFormat format = new SimpleDateFormat(i < 0 ? preferred : DATE_PATTERNS[i], Locale.ENGLISH);
            format.setLenient(false);
            Date date = format.parse(value, new ParsePosition(0));
            if (date != null) return date;
        }
        return null;
    }

    /** Formats the date part with outPattern; null gives "", an unparsable text is returned unchanged. */
    private static String reformat(String text, String preferred, String outPattern) {
        if (text == null) return "";
        Date date = parseDate(text, preferred);
        return date == null ? text : new SimpleDateFormat(outPattern, Locale.ENGLISH).format(date);
    }

    /** Day of month ("05") of a full server date-time such as "2018-03-05 10:22:11". */
    public static String getOnlyDate(String date) {
        return reformat(date, "yyyy-MM-dd HH:mm:ss", "dd");
    }

    /** "Mar 2018" of a full server date-time. */
    public static String getOnlyMonthYear(String date) {
        return reformat(date, "yyyy-MM-dd HH:mm:ss", "MMM yyyy");
    }

    /** Day of month of a short server date such as "2018-03-05". */
    public static String getOnlyDateFromShortFormate(String date) {
        return reformat(date, "yyyy-MM-dd", "dd");
    }

    public static String getOnlyMonthYearFromShortFormate(String date) {
        return reformat(date, "yyyy-MM-dd", "MMM yyyy");
    }

    /** Day of month of a day-first server date such as "05-03-2018". */
    public static String getOnlyDateFromShortFormate1(String date) {
        return reformat(date, "dd-MM-yyyy", "dd");
    }

    public static String getOnlyMonthYearFromShortFormate1(String date) {
        return reformat(date, "dd-MM-yyyy", "MMM yyyy");
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** Compact timestamp used as the prefix of the generated device token. */
    public static String getCurrentDateTimeForSession() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
    }

    /** Relative text such as "5 min ago" for itemTime seen at now; unparsable times are returned as is. */
    public static String setTime(String itemTime, String now) {
        Date item = parseDate(itemTime, "yyyy-MM-dd HH:mm:ss");
        Date current = parseDate(now, "yyyy-MM-dd HH:mm:ss");
        if (item == null || current == null) return itemTime == null ? "" : itemTime;
        long seconds = (current.getTime() - item.getTime()) / 1000;
        if (seconds < 60) return "Just now";
        long minutes = seconds / 60;
        if (minutes < 60) return minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return hours + (hours == 1 ? " hour ago" : " hours ago");
        long days = hours / 24;
        if (days < 30) return days + (days == 1 ? " day ago" : " days ago");
        long months = days / 30;
        if (months < 12) return months + (months == 1 ? " month ago" : " months ago");
        long years = Math.max(1, days / 365);
        return years + (years == 1 ? " year ago" : " years ago");
    }
}
