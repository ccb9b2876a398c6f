/*
 * Shows the user's own referral code beside a QR code of the app's share URL, and lets a user with
 * no referrer yet submit a promo code to the server. The share URL is read in onCreate, then
 * encoded into a bitmap when the view is built. A save tap opens a progress dialog and sends the
 * code. An accepted code hides the entry group and sets hasReferrer on the shared application
 * style, which onCreateView reads to decide whether that group shows at all.
 */
package com.norradex.inforino.core.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.FourDigitCardFormatWatcher;
import com.norradex.inforino.core.IntentUtil;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.api.ApiResponse;
import com.norradex.inforino.core.dialogs.RequestProgressDialog;
import com.norradex.inforino.core.ui.InforinoButton;
import com.norradex.inforino.core.ui.PrefixedEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferrerFragment extends BaseFragment implements RequestProgressDialog.OnDialogClosedListener {

    private static final String TAG = ReferrerFragment.class.getSimpleName();

    /**
     * Replaced on each save tap; the callbacks read this field when the reply arrives, so a reply
     * reports to the dialog of the most recent tap.
     */
    private RequestProgressDialog mProgressDialog;
    private View mEnterCodeGroup;
    private PrefixedEditText mPromoCodeField;

    /**
     * Set in onCreate, so it is in place before onCreateView calls generateQRCode.
     */
    private String mUrl;

    /**
     * The arguments bundle stays empty; nothing in this fragment reads arguments.
     */
    public static ReferrerFragment newInstance() {
        Bundle args = new Bundle();
        ReferrerFragment fragment = new ReferrerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mUrl = Core.getInstance().getShareUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referrer, container, false);
        StyleHelper.setBodyBackground(view);

        mEnterCodeGroup = view.findViewById(R.id.referrer_group_enter_code);
        // Read from the shared style, so a referrer accepted earlier keeps the group hidden
        // whenever the view is rebuilt.
        mEnterCodeGroup.setVisibility(Core.getInstance().getApplicationStyle().hasReferrer() ? View.GONE : View.VISIBLE);

        mPromoCodeField = view.findViewById(R.id.promo_code);
        // The request sends the field text exactly as displayed, so any formatting this watcher
        // applies is sent too.
        mPromoCodeField.addTextChangedListener(new FourDigitCardFormatWatcher());

        ImageView qrImage = view.findViewById(R.id.referrer_qrcode);
        // A null bitmap from a failed encode leaves the image view empty rather than failing the
        // screen.
        qrImage.setImageBitmap(generateQRCode());

        TextView myCode = view.findViewById(R.id.referrer_my_code);
        myCode.setText(Core.getInstance().getApplicationStyle().getReferralCode());

        InforinoButton saveButton = view.findViewById(R.id.referrer_save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BaseActivity activity = (BaseActivity) getActivity();
                // The dialog is stored before the request starts, so both callbacks below can end
                // it with success() or failure().
                mProgressDialog = RequestProgressDialog.show(
                        ReferrerFragment.this,
                        "Проверяю код", "Успешно",
                        "Код не верен или не существует");

                // The request carries the app id, the constant 2, the platform name, the device id
                // and the typed code. Retrofit on Android delivers the callbacks on the main
                // thread, so they may touch views directly.
                Call<ApiResponse> apiCall = activity.getApiService().tryReferrer(Core.getInstance().getInforinoAppsId(),
                        2, "android", Core.getInstance().getUdid(), mPromoCodeField.getText().toString());
                apiCall.enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // An error status (no body), a null payload and a false payload all count
                        // as failure; only an explicit true hides the entry group.
                        Boolean referrer = response.body() == null ? null : (Boolean) response.body().getPayload(Boolean.class);
                        if (referrer != null && referrer) {
                            mEnterCodeGroup.setVisibility(View.GONE);

                            // Persisting the accepted state on the shared style keeps the entry
                            // group hidden the next time onCreateView runs.
                            Core.getInstance().getApplicationStyle().setHasReferrer(true);
                            mProgressDialog.success();
                            return;
                        }
                        mProgressDialog.failure();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // The request URL is logged first so the recorded exception carries it as
                        // context.
                        FirebaseCrashlytics.getInstance().log(String.format("Url: %s", call.request().url().url().toString()));
                        FirebaseCrashlytics.getInstance().recordException(t);
                        mProgressDialog.failure();
                    }
                });
            }
        });

        InforinoButton shareButton = view.findViewById(R.id.referrer_share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(Intent.createChooser(IntentUtil.shareIntent(getActivity())
                        , getString(R.string.share_with_friends)));
            }
        });
        return view;
    }

    /**
     * Returns a 500 by 500 bitmap of mUrl with black modules on white, or null if encoding or
     * drawing throws. The hints ask for UTF-8 text, the highest error correction level and no
     * quiet zone.
     */
    protected Bitmap generateQRCode() {
        QRCodeWriter writer = new QRCodeWriter();
        try {
            EnumMap<EncodeHintType, Object> hintsMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hintsMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hintsMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hintsMap.put(EncodeHintType.MARGIN, 0);
            // Asking for 1 by 1 makes QRCodeWriter return the matrix at its natural size, one cell
            // per module; a 25-module code gives a 25 by 25 matrix.
            BitMatrix bitMatrix = writer.encode(mUrl, BarcodeFormat.QR_CODE, 1, 1, hintsMap);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Pixels go row by row, matching the stride given to setPixels: in a 25-wide
                // matrix, cell x=3, y=2 lands at index 2*25+3 = 53.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ?
                            getActivity().getResources().getColor(android.R.color.black) : getActivity().getResources().getColor(android.R.color.white);
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // Scaling without filtering keeps module edges hard; a 25-module code becomes 20
            // pixels per module.
            bitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, false);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDialogClosed(boolean success) {
    }
}
