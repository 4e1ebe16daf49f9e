/*
 * Runs a billing screen that shows purchasable plans as selectable cards, a payment card, a
 * receipt image picker, username and promo inputs, and the user's past purchases with their
 * status. Picked receipts are decoded with the longest side capped near 2200 px and re-encoded as
 * JPEG until they fit in 2,500,000 bytes. The screen state lives in fields such as selectedPlan,
 * promoPreview, paymentCard, receiptBytes, submitting and promoChecking. The setters and reset
 * helpers end by calling updateSubmitState, which turns that state into the submit button's
 * enabled flag. onStart reloads purchases through a background job. renderPurchases then schedules
 * the next poll on a main-looper handler, and onStop removes it. Static helpers take the activity
 * as an explicit first argument and share the same fields as the instance methods.
 */
package com.belvetec.ang.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.belvetec.ang.dto.AtrisAccount;
import com.belvetec.ang.dto.AtrisPaymentCard;
import com.belvetec.ang.dto.AtrisPlan;
import com.belvetec.ang.dto.AtrisPromoPreview;
import com.belvetec.ang.dto.AtrisPurchase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import unnamed.ActivityCheckJob;
import unnamed.ActivityContextBase;
import unnamed.AppContainer;
import unnamed.AtrisBillingBinding;
import unnamed.AtrisDestination;
import unnamed.AtrisPlanItemBinding;
import unnamed.AtrisToasts;
import unnamed.BillingCompanion;
import unnamed.BillingApiException;
import unnamed.BillingClickListener;
import unnamed.BillingScreen;
import unnamed.BillingTask;
import unnamed.BillingTextWatcher;
import unnamed.BindingViews;
import unnamed.CollectionHelpers;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopeProvider;
import unnamed.DispatchingSupplier;
import unnamed.EmptyValues;
import unnamed.Failures;
import unnamed.JsonCodec;
import unnamed.LazyValue;
import unnamed.ListHelpers;
import unnamed.MapHelpers;
import unnamed.MotionUtils;
import unnamed.PlanCard;
import unnamed.PlanClickListener;
import unnamed.PollRunnable;
import unnamed.PreferenceStore;
import unnamed.RangeUtils;
import unnamed.ReceiptContentContract;
import unnamed.ReceiptHeaderListener;
import unnamed.RegexPattern;
import unnamed.ResultCallback;
import unnamed.ResultDispatcher;
import unnamed.ResultLauncher;
import unnamed.ServiceProvider;
import unnamed.TextMatch;
import unnamed.TextUtils2;
import unnamed.UsernameRules;
import unnamed.ValueChecks;
import unnamed.ViewTagProperty;

/**
 * The mutable fields are shared by the static helpers and the instance methods, and together they
 * decide what the submit button allows.
 */
public final class AtrisBillingActivity extends ActivityContextBase implements BillingScreen {
    /**
     * Accepts 3 to 32 characters: an uppercase letter or digit first, then uppercase letters,
     * digits, underscores or hyphens. For example "SPRING-25" matches and "ab" does not.
     */
    public static final RegexPattern codePattern = new RegexPattern("^[A-Z0-9][A-Z0-9_-]{2,31}$");
    /**
     * renderPlans replaces this with the matching plan object from each new list. It is null
     * before plans arrive and after an empty list.
     */
    public AtrisPlan selectedPlan;
    /**
     * Result of the last promo check. A non-blank code allows submit only if this preview's code
     * equals the normalized input and its original amount equals the selected plan's price.
     */
    public AtrisPromoPreview promoPreview;
    /**
     * Written only by bindPaymentCard, and only with a card whose number is 16 digits and whose
     * trimmed holder name has at least two characters; otherwise null.
     */
    public AtrisPaymentCard paymentCard;
    /**
     * Receipt bytes ready to send, at most 2,500,000 bytes when produced by readReceiptBytes. Null
     * keeps submit disabled.
     */
    public byte[] receiptBytes;
    /**
     * While true, refreshPurchases returns at once, and submit and promo controls stay disabled.
     * Change it through setSubmitting so the views follow.
     */
    public boolean submitting;
    public boolean promoChecking;
    /**
     * Set by openReadySubscription just before it launches its task. While it is true, that method
     * returns immediately.
     */
    public boolean subscriptionOpened;
    /**
     * True when the last renderPurchases saw at least one in-progress purchase. onStop uses it to
     * request a pending-purchase sync.
     */
    public boolean hasPendingPurchases;
    /**
     * Endless alpha animation on the payment card pulse view. stopPulse cancels it and resets the
     * field to null.
     */
    public ObjectAnimator pulseAnimator;
    /**
     * Plan id restored from saved state. renderPlans uses it for the selection only when no plan
     * is selected yet, then clears it.
     */
    public Long pendingPlanId;
    public final LazyValue binding;
    /**
     * Maps plan id to card in insertion order, which is the order of the plan list. The staggered
     * entrance delays in renderPlans follow this order.
     */
    public final LinkedHashMap planCards;
    /**
     * Ids of the list the cards were last built from. renderPlans compares against it to choose
     * rebinding over rebuilding.
     */
    public List lastPlanIds;
    /**
     * Defaults that match the JPEG output produced by readReceiptBytes.
     */
    public String receiptMimeType;
    public String receiptFileName;
    /**
     * Main-looper handler on which pollRunnable is posted and from which it is removed.
     */
    public final Handler handler;
    public final PollRunnable pollRunnable;
    /**
     * Shared curve with a fast start and a long settle, used by the plan card, selection and
     * payment card animations.
     */
    public final PathInterpolator interpolator;
    /**
     * Launcher for the receipt content picker. Its result is delivered to the ResultDispatcher
     * created in the constructor.
     */
    public final ResultLauncher receiptPicker;
    public static final BillingCompanion Companion = new BillingCompanion();
    /** Set once a receipt was sent from this screen. */
    public boolean receiptSent;

    /** Step 1 follows a sent receipt: the picked image is cleared for the next purchase. */
    public static void showStep(AtrisBillingActivity activity, int step) {
        // Delegates to resetReceipt, which drops the bytes, hides the preview and re-evaluates
        // submit. The step value does not change what is reset.
        resetReceipt(activity);
    }

    /** A new pending purchase changes what may be submitted. */
    public static void updatePendingViews(AtrisBillingActivity activity) {
        // updateSubmitState reads every input again, so it needs no purchase data here.
        activity.updateSubmitState();
    }

    /** Busy while a receipt is being sent. */
    public final void setLoading(boolean value) {
        // Uses the same flag as purchase refreshes, so refreshPurchases will not start while this
        // busy state is on.
        setSubmitting(value);
    }

    /**
     * Forwards to refreshPurchases, which does nothing while submitting is set.
     */
    public final void refreshSubscription(boolean force) {
        refreshPurchases(force);
    }

    /** Registers for an activity result, the callback first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ResultLauncher registerForResult(ResultCallback callback, ActivityResultContract contract) {
        // Wraps the AndroidX launcher. Registration has to happen before the activity reaches
        // STARTED, which is why the constructor calls this.
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }

    public AtrisBillingActivity() {
        binding = new LazyValue(new DispatchingSupplier(1, this));
        planCards = new LinkedHashMap<>();
        // Starting empty means the first non-empty plan list never matches it, so cards are always
        // built the first time.
        lastPlanIds = EmptyValues.LIST;
        receiptMimeType = "image/jpeg";
        receiptFileName = "receipt.jpg";
        // Polls are posted here so the poll runnable runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        pollRunnable = new PollRunnable(this, 1);
        interpolator = new PathInterpolator(0.23F, 1.0F, 0.32F, 1.0F);
        // Registered in the constructor so the launcher exists before the activity starts, as the
        // activity result API requires.
        receiptPicker = registerForResult(new ResultDispatcher(0, this), new ReceiptContentContract(1));
    }

    /** Decodes receipts in software and caps the longest side at 2200 px. */
    public static void configureReceiptDecoder(ImageDecoder decoder, ImageDecoder.ImageInfo info,
            ImageDecoder.Source source) {
        decoder.setAllocator(1);
        int width = info.getSize().getWidth();
        int height = info.getSize().getHeight();
        // Example: a 4400x3300 image gives scale 0.5 and a target of 2200x1650. Images whose
        // longest side is 2200 px or less decode at full size.
        int max = Math.max(width, height);
        if (max > 2200) {
            float scale = 2200.0F / max;
            int targetWidth = (int) (width * scale);
            int targetHeight = (int) (height * scale);
            // Each side is clamped to at least 1. An extreme ratio such as 10000x2 scales to
            // 2200x0.44, which truncates to 0 and becomes 1.
            decoder.setTargetSize(targetWidth < 1 ? 1 : targetWidth, targetHeight < 1 ? 1 : targetHeight);
        }
    }

    /**
     * Returns the receipt area to its empty state: bytes dropped, preview GONE, placeholder
     * VISIBLE. Because receiptBytes is now null, updateSubmitState disables submit.
     */
    public static final void resetReceipt(AtrisBillingActivity activity) {
        activity.receiptBytes = null;
        activity.getBinding().receiptPreview.setImageDrawable(null);
        activity.getBinding().receiptPreview.setVisibility(8);
        activity.getBinding().receiptPlaceholder.setVisibility(0);
        activity.updateSubmitState();
    }

    /**
     * Chooses one toast text for a failed billing call. A non-blank BillingApiException message is
     * shown as is. Otherwise the cause chain is searched for a known network failure, and the
     * generic connection-failed text is used if none is found.
     */
    public static final void showErrorMessage(AtrisBillingActivity activity, Throwable e) {
        String message = null;
        String errorMessage = e.getMessage();
        // A BillingApiException whose message is null or blank falls through to the cause search
        // like any other error.
        if (e instanceof BillingApiException && errorMessage != null && !TextUtils2.isBlank(errorMessage)) {
            message = errorMessage;
        } else {
            // Each loop walks e and all of its causes, and the null check skips later loops once
            // one has matched. Priority is fixed: unknown host, refused connection, timeout, then
            // TLS. Example: an IOException caused by SocketTimeoutException, which is caused by
            // ConnectException, shows the no-internet text.
            for (Throwable cause = e; cause != null && message == null; cause = cause.getCause()) {
                if (cause instanceof UnknownHostException) {
                    message = activity.getString(cloud.atris.vpn.R.string.atris_billing_no_internet);
                }
            }
            for (Throwable cause = e; cause != null && message == null; cause = cause.getCause()) {
                if (cause instanceof ConnectException) {
                    message = activity.getString(cloud.atris.vpn.R.string.atris_billing_no_internet);
                }
            }
            for (Throwable cause = e; cause != null && message == null; cause = cause.getCause()) {
                if (cause instanceof SocketTimeoutException) {
                    message = activity.getString(cloud.atris.vpn.R.string.atris_billing_network_slow);
                }
            }
            for (Throwable cause = e; cause != null && message == null; cause = cause.getCause()) {
                if (cause instanceof SSLException) {
                    message = activity.getString(cloud.atris.vpn.R.string.atris_billing_secure_connection_failed);
                }
            }
            if (message == null) {
                message = activity.getString(cloud.atris.vpn.R.string.atris_billing_connection_failed);
            }
        }
        AtrisToasts.showInfoToastText(activity, message);
    }

    /**
     * Looks for the first purchase that has a subscription URL, is approved, completed
     * provisioning, is ready, and maps to a known provider. It does nothing once opened or while a
     * service is already active.
     */
    public static final void openReadySubscription(AtrisBillingActivity activity, List list) {
        if (activity.subscriptionOpened || AppContainer.hasActiveService()) {
            return;
        }
        String subscriptionUrl = null;
        for (Object item : list) {
            AtrisPurchase purchase = (AtrisPurchase) item;
            String url = purchase.getSubscriptionUrl();
            if (url != null && TextMatch.sameText(purchase.getStatus(), "approved")
                    && TextMatch.sameText(purchase.getProvisioningState(), "completed")
                    && TextMatch.sameText(purchase.getActivationState(), "ready")
                    && AppContainer.providerForSubscription(purchase.getSubscriptionUrl(),
                            purchase.getProviderKey()) != null) {
                subscriptionUrl = url;
                break;
            }
        }
        if (subscriptionUrl == null) {
            return;
        }
        // The latch and busy state are set before launching, so a repeated call or a refresh
        // cannot start a second job meanwhile.
        activity.subscriptionOpened = true;
        activity.setSubmitting(true);
        CoroutineLauncher.launch(CoroutineScopeProvider.lifecycleScope(activity), null, null,
                new BillingTask(activity, subscriptionUrl, null, 0), 3);
    }

    public static final byte[] readReceiptBytes(AtrisBillingActivity activity, Uri uri) throws IOException {
        String type = activity.getContentResolver().getType(uri);
        // A null MIME type is treated as empty, so it ends up at the unsupported-format failure.
        if (TextMatch.startsWith(type == null ? "" : type, "image/", false)) {
            Bitmap bitmap;
            // ImageDecoder exists only from API 28. Older devices use BitmapFactory in two passes:
            // a bounds-only read, then a sampled decode.
            if (Build.VERSION.SDK_INT < 28) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                InputStream boundsStream = activity.getContentResolver().openInputStream(uri);
                if (boundsStream != null) {
                    try (InputStream stream = boundsStream) {
                        BitmapFactory.decodeStream(stream, null, bounds);
                    }
                }
                // Zero or negative bounds mean the stream could not be parsed as an image.
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    Failures.fail("Unreadable receipt image");
                    return null;
                }
                int sampleSize;
                // Doubles the sample size until the longest side is 4400 px or less, leaving the
                // exact 2200 px step to the scale below. Example: 9000x6000 checks 9000 at 1 and
                // 4500 at 2, then stops at 4 with 2250, so sampleSize is 4.
                for (sampleSize = 1; Math.max(bounds.outWidth / sampleSize, bounds.outHeight / sampleSize) > 4400;
                        sampleSize *= 2) {}
                BitmapFactory.Options sampled = new BitmapFactory.Options();
                sampled.inSampleSize = sampleSize;
                // The first stream was used up by the bounds pass, so the URI is opened again for
                // the real decode.
                InputStream sampledStream = activity.getContentResolver().openInputStream(uri);
                if (sampledStream == null) {
                    Failures.fail("Unreadable receipt image");
                    return null;
                }
                Bitmap decoded;
                try (InputStream stream = sampledStream) {
                    decoded = BitmapFactory.decodeStream(stream, null, sampled);
                }
                if (decoded == null) {
                    Failures.fail("Unreadable receipt image");
                    return null;
                }
                // Example: a 2250x1500 sampled bitmap scales by 2200/2250 to 2200x1466. A bitmap
                // of 2200 px or less is kept as decoded.
                int max = Math.max(decoded.getWidth(), decoded.getHeight());
                if (max <= 2200) {
                    bitmap = decoded;
                } else {
                    float scale = 2200.0F / max;
                    int scaledWidth = (int) (decoded.getWidth() * scale);
                    int width = scaledWidth < 1 ? 1 : scaledWidth;
                    int scaledHeight = (int) (decoded.getHeight() * scale);
                    bitmap = Bitmap.createScaledBitmap(decoded, width, scaledHeight < 1 ? 1 : scaledHeight, true);
                    // createScaledBitmap can return the source instance when the size is
                    // unchanged. That instance is still in use, so it is recycled only when a new
                    // one was made.
                    if (bitmap != decoded) {
                        decoded.recycle();
                    }
                }
            } else {
                // decodeBitmap passes the image header to ReceiptHeaderListener before pixels are
                // decoded.
                ImageDecoder.Source source = ImageDecoder.createSource(activity.getContentResolver(), uri);
                bitmap = ImageDecoder.decodeBitmap(source, new ReceiptHeaderListener());
            }
            // Re-encode as JPEG on white, lowering quality and then size until it fits the upload limit.
            int quality = 92;
            // The finally block recycles the working bitmap whether bytes are returned or the loop
            // gives up.
            try {
                // Qualities tried are 92, 84, 76, 68 and 60. The bitmap is then scaled to 82% and
                // quality restarts at 82, going 82, 74, 66 and 58 before the next shrink. The ten
                // tries end with one encode at 82 on an image about 67% of its starting size; if
                // that is still over the limit, IOException follows.
                for (int attempt = 0; attempt < 10; attempt++) {
                    Bitmap flattened = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(flattened);
                    // The canvas is painted opaque white before drawing, so transparent areas of
                    // the receipt come out white in the alpha-free JPEG.
                    canvas.drawColor(-1);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    flattened.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                    // The flattened copy is recycled straight away; only bitmap carries over
                    // between tries.
                    flattened.recycle();
                    byte[] bytes = stream.toByteArray();
                    // 2,500,000 bytes is the accepted size; the first encode at or under it is
                    // returned.
                    if (bytes.length <= 2500000) {
                        return bytes;
                    }
                    if (quality > 64) {
                        quality -= 8;
                    } else {
                        int width = (int) (bitmap.getWidth() * 0.82F);
                        if (width < 1) {
                            width = 1;
                        }
                        int height = (int) (bitmap.getHeight() * 0.82F);
                        if (height < 1) {
                            height = 1;
                        }
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        // If scaling returned the same instance, recycling it would destroy the
                        // bitmap about to be used.
                        if (scaled != bitmap) {
                            bitmap.recycle();
                        }
                        quality = 82;
                        bitmap = scaled;
                    }
                }
                throw new IOException("Receipt image could not be optimized");
            } finally {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        // Reached for any MIME type that does not start with "image/".
        Failures.fail("Unsupported receipt format");
        return null;
    }

    /**
     * Shows plans as cards and restores a selection. An empty list clears everything and shows a
     * message. Otherwise cards are rebound in place when the id sequence matches lastPlanIds and
     * each id has a card. If not, they are inflated anew with a staggered entrance animation.
     */
    public static final void renderPlans(AtrisBillingActivity activity, List list) {
        LinkedHashMap cards = activity.planCards;
        if (list.isEmpty()) {
            // Animations are cancelled before the views are removed, so no animator keeps running
            // on detached cards.
            activity.cancelPlanAnimations();
            activity.getBinding().plansContainer.removeAllViews();
            cards.clear();
            activity.lastPlanIds = EmptyValues.LIST;
            activity.selectedPlan = null;
            ViewGroup container = activity.getBinding().plansContainer;
            String string = activity.getString(cloud.atris.vpn.R.string.atris_billing_no_plans);
            container.addView(activity.createMessageView(string));
            // With selectedPlan cleared, updateSubmitState disables submit.
            activity.updateSubmitState();
            return;
        }
        ArrayList planIds = new ArrayList<>(CollectionHelpers.sizeHint(list));
        for (Object item : list) {
            planIds.add(Long.valueOf(((AtrisPlan) item).getId()));
        }
        // Existing cards are reused when the plan ids are unchanged and all cards still exist.
        boolean reuseCards = false;
        // List equality depends on order, so a reordered plan list rebuilds the cards even if the
        // ids are the same.
        if (planIds.equals(activity.lastPlanIds)) {
            reuseCards = true;
            for (Object id : planIds) {
                if (!cards.containsKey((Long) id)) {
                    reuseCards = false;
                    break;
                }
            }
        }
        if (reuseCards) {
            // Each card keeps its views and click listener and only receives the new plan object
            // and refreshed text.
            for (AtrisPlan plan : (List<AtrisPlan>) list) {
                PlanCard card = (PlanCard) MapHelpers.getValue(cards, plan.getId());
                card.plan = plan;
                activity.bindPlanCard(card);
            }
        } else {
            activity.cancelPlanAnimations();
            activity.getBinding().plansContainer.removeAllViews();
            cards.clear();
            for (AtrisPlan plan : (List<AtrisPlan>) list) {
                View view = activity.getLayoutInflater()
                        .inflate(cloud.atris.vpn.R.layout.item_atris_plan, activity.getBinding().plansContainer, false);
                // missingId always holds the id being looked up next, so the exception names the
                // first child that was not found.
                int missingId = cloud.atris.vpn.R.id.planArt;
                ImageView planArt = (ImageView) BindingViews.find(view, cloud.atris.vpn.R.id.planArt);
                if (planArt != null) {
                    missingId = cloud.atris.vpn.R.id.planCurrency;
                    TextView planCurrency = (TextView) BindingViews.find(view, cloud.atris.vpn.R.id.planCurrency);
                    if (planCurrency != null) {
                        missingId = cloud.atris.vpn.R.id.planDuration;
                        TextView planDuration = (TextView) BindingViews.find(view, cloud.atris.vpn.R.id.planDuration);
                        if (planDuration != null) {
                            missingId = cloud.atris.vpn.R.id.planPrice;
                            TextView planPrice = (TextView) BindingViews.find(view, cloud.atris.vpn.R.id.planPrice);
                            if (planPrice != null) {
                                missingId = cloud.atris.vpn.R.id.planSelected;
                                ImageView planSelected = (ImageView) BindingViews.find(view,
                                        cloud.atris.vpn.R.id.planSelected);
                                if (planSelected != null) {
                                    missingId = cloud.atris.vpn.R.id.planTraffic;
                                    TextView planTraffic = (TextView) BindingViews.find(view,
                                            cloud.atris.vpn.R.id.planTraffic);
                                    if (planTraffic != null) {
                                        MaterialCardView cardView = (MaterialCardView) view;
                                        AtrisPlanItemBinding views = new AtrisPlanItemBinding(cardView, planArt,
                                                planCurrency, planDuration, planPrice, planSelected, planTraffic);
                                        PlanCard card = new PlanCard(plan, views);
                                        cardView.setClickable(true);
                                        cardView.setFocusable(true);
                                        // PlanClickListener holds the card, so a tap refers to
                                        // whatever plan the card holds at that moment.
                                        cardView.setOnClickListener(new PlanClickListener(0, activity, card));
                                        MotionUtils.addPressFeedback(cardView, 0.0F, new DispatchingSupplier(2, views), 2);
                                        activity.bindPlanCard(card);
                                        // Insertion order here fixes the order used by
                                        // cancelPlanAnimations, updatePlanSelection and the
                                        // entrance stagger.
                                        cards.put(plan.getId(), card);
                                        activity.getBinding().plansContainer.addView(cardView);
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
                // A missing child aborts the render before lastPlanIds is updated, so the next
                // call rebuilds again.
                Failures.throwNullPointer("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(missingId)));
                return;
            }
            // Recorded only after every card was built and added.
            activity.lastPlanIds = planIds;
        }
        // previousId is the selection before this render. targetId prefers it and falls back to
        // the id restored in onCreate.
        Long previousId = activity.selectedPlan != null ? activity.selectedPlan.getId() : null;
        Long targetId = activity.selectedPlan != null ? Long.valueOf(activity.selectedPlan.getId())
                : activity.pendingPlanId;
        AtrisPlan plan = null;
        for (Object item : list) {
            // Matching by id selects the new plan object, so the price and limits come from the
            // fresh list.
            if (targetId != null && ((AtrisPlan) item).getId() == targetId.longValue()) {
                plan = (AtrisPlan) item;
                break;
            }
        }
        // If the target plan is gone, the first plan is selected; the list cannot be empty at this
        // point.
        if (plan == null) {
            plan = (AtrisPlan) ListHelpers.first(list);
        }
        activity.selectedPlan = plan;
        // A promo preview was priced for the old plan, so switching plans drops it while keeping
        // the typed code (flag 2). On a first render, previousId is null and nothing is reset.
        if (activity.promoPreview != null && previousId != null && previousId.longValue() != plan.getId()) {
            resetPromo(activity, 2);
        }
        // The restored id is consumed so it cannot override a later selection.
        activity.pendingPlanId = null;
        // Applied without animation; for rebuilt cards the entrance animation below provides the
        // motion.
        activity.updatePlanSelection(plan.getId(), false);
        if (!reuseCards) {
            int index = 0;
            for (Object value : cards.values()) {
                View cardView = (MaterialCardView) ((PlanCard) value).views.card;
                cardView.animate().cancel();
                // The selected card settles at 1.02 scale and every other card at 1.0, matching
                // updatePlanSelection.
                float scale = cardView.isSelected() ? 1.02F : 1.0F;
                if (!MotionUtils.isAnimationEnabled()) {
                    cardView.setAlpha(1.0F);
                    cardView.setTranslationY(0.0F);
                    cardView.setScaleX(scale);
                    cardView.setScaleY(scale);
                } else {
                    cardView.setAlpha(0.0F);
                    // New cards start transparent, 12 dp lower and at 96% size, then move to their
                    // resting values.
                    cardView.setTranslationY(activity.dp(12));
                    cardView.setScaleX(0.96F);
                    cardView.setScaleY(0.96F);
                    ViewPropertyAnimator animator = cardView.animate().alpha(1.0F).translationY(0.0F)
                            .scaleX(scale).scaleY(scale);
                    // Delay grows 45 ms per card and is capped from the fifth card on: 0, 45, 90,
                    // 135, 180, then 180 for each later card. Each tween lasts 220 ms.
                    animator.setStartDelay(Math.min(index, 4) * 45).setDuration(220L)
                            .setInterpolator(activity.interpolator).start();
                }
                index++;
            }
        }
    }

    /**
     * Schedules the next poll, stores a service username for later prefills, and rebuilds one card
     * per purchase. Each card shows the amount, provider, discount, username or date, a message
     * and a coloured status pill.
     */
    public static final void renderPurchases(AtrisBillingActivity activity, List list) {
        Handler handler = activity.handler;
        PollRunnable pollRunnable = activity.pollRunnable;
        // Any earlier poll is removed first, so at most one poll is pending after each render.
        handler.removeCallbacks(pollRunnable);
        ArrayList inProgress = new ArrayList<>();
        for (Object item : list) {
            if (CoroutineScopeProvider.isInProgress((AtrisPurchase) item)) {
                inProgress.add(item);
            }
        }
        activity.hasPendingPurchases = !inProgress.isEmpty();
        ArrayList retryDelays = new ArrayList<>(CollectionHelpers.sizeHint(inProgress));
        for (Object item : inProgress) {
            Integer retryAfterSeconds = ((AtrisPurchase) item).getRetryAfterSeconds();
            // A purchase without a retry hint counts as 15 seconds.
            retryDelays.add(Integer.valueOf(retryAfterSeconds != null ? retryAfterSeconds.intValue() : 15));
        }
        Integer nextDelay = (Integer) ListHelpers.minOrNull(retryDelays);
        if (nextDelay != null) {
            // The soonest hint wins, kept between 10 and 300 seconds. Example: hints 5, none and
            // 40 become 5, 15 and 40. The minimum, 5, is raised to 10, so the poll runs after
            // 10,000 ms. With no in-progress purchases, no poll is scheduled.
            handler.postDelayed(pollRunnable, RangeUtils.coerceIn(nextDelay.intValue(), 10, 300) * 1000L);
        }
        String serviceUsername = null;
        for (Object item : list) {
            // The first purchase with a non-null service username supplies it.
            serviceUsername = ((AtrisPurchase) item).primaryServiceUsername();
            if (serviceUsername != null) {
                break;
            }
        }
        if (serviceUsername != null && !TextUtils2.isBlank(serviceUsername)) {
            // Stored trimmed so onCreate can offer it on a later visit. The input is filled only
            // when empty, so text already typed is not replaced.
            PreferenceStore.INSTANCE.put("atris_pending_service_username",
                    TextUtils2.trim(serviceUsername).toString());
            Editable text = activity.getBinding().usernameInput.getText();
            if (text == null || TextUtils2.isBlank(text)) {
                activity.getBinding().usernameInput.setText(serviceUsername);
            }
        }
        // Old cards are removed first; an empty list then shows only the no-requests message.
        activity.getBinding().purchasesContainer.removeAllViews();
        if (list.isEmpty()) {
            ViewGroup container = activity.getBinding().purchasesContainer;
            String string = activity.getString(cloud.atris.vpn.R.string.atris_billing_no_requests);
            container.addView(activity.createMessageView(string));
            return;
        }
        for (Object item : list) {
            AtrisPurchase purchase = (AtrisPurchase) item;
            MaterialCardView card = new MaterialCardView(activity, null);
            card.setRadius(activity.dp(18));
            card.setStrokeWidth(activity.dp(1));
            card.setStrokeColor(activity.getColor(cloud.atris.vpn.R.color.atris_line));
            card.setCardBackgroundColor(activity.getColor(cloud.atris.vpn.R.color.atris_surface));
            card.setCardElevation(0.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.bottomMargin = activity.dp(9);
            card.setLayoutParams(params);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(0);
            row.setGravity(16);
            row.setPadding(activity.dp(14), activity.dp(12), activity.dp(14), activity.dp(12));
            LinearLayout details = new LinearLayout(activity);
            details.setOrientation(1);
            details.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
            TextView amountView = new TextView(activity);
            // Amounts arrive in rial and are shown divided by 10 with locale grouping. For
            // example, 1,250,000 rial is passed on as 125,000.
            amountView.setText(activity.getString(cloud.atris.vpn.R.string.atris_currency_toman,
                    activity.formatAmount(purchase.getAmountRial() / 10L)));
            amountView.setTextSize(12.0F);
            amountView.setTypeface(amountView.getTypeface(), 1);
            amountView.setTextColor(activity.getColor(cloud.atris.vpn.R.color.atris_ink));
            details.addView(amountView);
            // The provider is looked up from the subscription URL and key first, then from the key
            // alone.
            ServiceProvider provider = AppContainer.providerForSubscription(purchase.getSubscriptionUrl(),
                    purchase.getProviderKey());
            if (provider == null) {
                provider = AppContainer.providerForKey(purchase.getProviderKey());
            }
            if (provider != null) {
                TextView providerView = new TextView(activity);
                // Only ordinals 0 and 1 have names. Any other ordinal goes to
                // Failures.throwNoWhenBranch and ends the render.
                int ordinal = provider.ordinal();
                int providerName;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Failures.throwNoWhenBranch();
                        return;
                    }
                    providerName = cloud.atris.vpn.R.string.atris_provider_zero4;
                } else {
                    providerName = cloud.atris.vpn.R.string.atris_provider_atris;
                }
                providerView.setText(activity.getString(cloud.atris.vpn.R.string.atris_billing_purchase_provider,
                        activity.getString(providerName)));
                providerView.setTextSize(10.0F);
                providerView.setTypeface(providerView.getTypeface(), 1);
                providerView.setTextColor(activity.getColor(cloud.atris.vpn.R.color.atris_primary));
                providerView.setPadding(0, activity.dp(3), 0, 0);
                details.addView(providerView);
            }
            // A discount line needs both a positive discount and a non-blank promo code.
            if (purchase.getDiscountRial() > 0L) {
                String promoCode = purchase.getPromoCode();
                if (promoCode != null && !TextUtils2.isBlank(promoCode)) {
                    TextView discountView = new TextView(activity);
                    discountView.setText(activity.getString(cloud.atris.vpn.R.string.atris_billing_purchase_discount,
                            purchase.getPromoCode(), activity.formatAmount(purchase.getDiscountRial() / 10L)));
                    discountView.setTextSize(10.0F);
                    discountView.setTextColor(activity.getColor(cloud.atris.vpn.R.color.atris_success));
                    discountView.setPadding(0, activity.dp(3), 0, 0);
                    details.addView(discountView);
                }
            }
            TextView usernameView = new TextView(activity);
            String username = purchase.primaryServiceUsername();
            // With a username, this line shows it and the date moves to its own line below.
            // Without one, the date takes this line.
            usernameView.setText(username != null
                    ? activity.getString(cloud.atris.vpn.R.string.atris_billing_purchase_username, username)
                    : activity.formatDate(purchase.getCreatedAt()));
            usernameView.setTextSize(11.0F);
            usernameView.setTextColor(activity.getColor(cloud.atris.vpn.R.color.atris_muted));
            usernameView.setPadding(0, activity.dp(3), 0, 0);
            details.addView(usernameView);
            if (purchase.primaryServiceUsername() != null) {
                TextView dateView = new TextView(activity);
                dateView.setText(activity.formatDate(purchase.getCreatedAt()));
                dateView.setTextSize(10.0F);
                dateView.setTextColor(activity.getColor(cloud.atris.vpn.R.color.atris_muted));
                dateView.setPadding(0, activity.dp(3), 0, 0);
                details.addView(dateView);
            }
            TextView messageView = new TextView(activity);
            String message;
            // Message and status share the same precedence: ready, rejected, activation attention,
            // preparing, and pending for everything else.
            if (CoroutineScopeProvider.isReady(purchase)) {
                message = activity.getString(cloud.atris.vpn.R.string.atris_billing_message_ready);
            } else if (CoroutineScopeProvider.isRejected(purchase)) {
                String reviewNote = purchase.getReviewNote();
                // A rejection shows the trimmed review note when it is not empty, else a generic
                // rejected text.
                message = reviewNote != null ? TextUtils2.trim(reviewNote).toString() : null;
                if (message == null || message.length() <= 0) {
                    message = activity.getString(cloud.atris.vpn.R.string.atris_billing_message_rejected);
                }
            } else if (CoroutineScopeProvider.needsActivationAttention(purchase)) {
                message = activity.getString(cloud.atris.vpn.R.string.atris_billing_message_activation_attention);
            } else if (CoroutineScopeProvider.isPreparing(purchase)) {
                message = activity.getString(cloud.atris.vpn.R.string.atris_billing_message_preparing);
            } else {
                message = activity.getString(cloud.atris.vpn.R.string.atris_billing_message_pending);
            }
            messageView.setText(message);
            messageView.setTextSize(10.0F);
            messageView.setMaxLines(2);
            messageView.setTextColor(activity.getColor(cloud.atris.vpn.R.color.atris_muted));
            messageView.setPadding(0, activity.dp(5), activity.dp(8), 0);
            details.addView(messageView);
            row.addView(details);
            TextView statusView = new TextView(activity);
            String status;
            if (CoroutineScopeProvider.isReady(purchase)) {
                status = activity.getString(cloud.atris.vpn.R.string.atris_billing_status_approved);
            } else if (CoroutineScopeProvider.isRejected(purchase)) {
                status = activity.getString(cloud.atris.vpn.R.string.atris_billing_status_rejected);
            } else if (CoroutineScopeProvider.needsActivationAttention(purchase)) {
                status = activity.getString(cloud.atris.vpn.R.string.atris_billing_status_activation_attention);
            } else if (CoroutineScopeProvider.isPreparing(purchase)) {
                status = activity.getString(cloud.atris.vpn.R.string.atris_billing_status_preparing);
            } else {
                status = activity.getString(cloud.atris.vpn.R.string.atris_billing_status_pending);
            }
            statusView.setText(status);
            statusView.setTextSize(11.0F);
            statusView.setTypeface(statusView.getTypeface(), 1);
            statusView.setGravity(17);
            statusView.setMaxLines(2);
            statusView.setMaxWidth(activity.dp(124));
            // Text colour is success when ready, danger when rejected or needing attention, and
            // gold otherwise. The background pill follows the same three cases.
            boolean failed = CoroutineScopeProvider.isRejected(purchase)
                    || CoroutineScopeProvider.needsActivationAttention(purchase);
            int statusColor = cloud.atris.vpn.R.color.atris_success;
            if (!CoroutineScopeProvider.isReady(purchase)) {
                statusColor = !failed ? cloud.atris.vpn.R.color.atris_gold : cloud.atris.vpn.R.color.atris_danger;
            }
            statusView.setTextColor(activity.getColor(statusColor));
            statusView.setBackground(activity.getDrawable(CoroutineScopeProvider.isReady(purchase)
                    ? cloud.atris.vpn.R.drawable.bg_atris_success_pill
                    : !failed ? cloud.atris.vpn.R.drawable.bg_atris_warning_pill
                    : cloud.atris.vpn.R.drawable.bg_atris_error));
            statusView.setPadding(activity.dp(11), activity.dp(6), activity.dp(11), activity.dp(6));
            row.addView(statusView);
            card.addView(row);
            activity.getBinding().purchasesContainer.addView(card);
        }
    }

    /** Flag bit 1 drops the "plan changed" message, bit 2 keeps the typed code. */
    public static void resetPromo(AtrisBillingActivity activity, int flags) {
        // Flags 0 show the plan-changed message and clear the input. Flags 1 show the empty-promo
        // message and clear the input. Flags 2, used by renderPlans, keep the code with the
        // plan-changed message, and flags 3 keep it with the empty message.
        Integer messageRes = cloud.atris.vpn.R.string.atris_billing_promo_plan_changed;
        if ((flags & 1) != 0) {
            messageRes = null;
        }
        boolean clearInput = (flags & 2) == 0;
        activity.promoPreview = null;
        // The summary's running animation is cancelled before it is hidden.
        activity.getBinding().promoSummary.animate().cancel();
        activity.getBinding().promoSummary.setVisibility(8);
        TextView view = activity.getBinding().promoMessage;
        view.setTextColor(activity.getColor(cloud.atris.vpn.R.color.atris_muted));
        view.setText(messageRes != null ? messageRes.intValue() : cloud.atris.vpn.R.string.atris_billing_promo_empty);
        if (clearInput) {
            CharSequence text = activity.getBinding().promoInput.getText();
            if (text != null && text.length() > 0) {
                Editable editable = activity.getBinding().promoInput.getText();
                if (editable != null) {
                    editable.clear();
                }
            }
        }
        // With no preview left, a non-blank code keeps submit disabled until it is checked again.
        activity.updateSubmitState();
    }

    /**
     * If the stored subscription URL and key map to a provider and the stored account has a
     * non-blank username, only that exact username passes. Otherwise UsernameRules.PATTERN
     * decides. Missing preferences count as empty strings.
     */
    public static boolean isUsernameAllowed(String username) {
        PreferenceStore preferences = PreferenceStore.INSTANCE;
        String accountJson = preferences.get("atris_account");
        AtrisAccount account;
        if (accountJson != null) {
            // The account JSON is decoded on every call, and updateSubmitState calls this on each
            // evaluation.
            account = (AtrisAccount) JsonCodec.decode(accountJson, AtrisAccount.class);
        } else {
            account = null;
        }
        String accountUsername = null;
        if (account != null && account.getUsername() != null) {
            accountUsername = TextUtils2.trim(account.getUsername()).toString();
        }
        if (accountUsername == null) {
            accountUsername = "";
        }
        String subscriptionUrl = preferences.get("atris_subscription_url");
        if (subscriptionUrl == null) {
            subscriptionUrl = "";
        }
        String providerKey = preferences.get("atris_provider_key");
        // An existing service keeps its username; new ones must match the username rules.
        if (AppContainer.providerForSubscription(subscriptionUrl, providerKey) != null
                && !TextUtils2.isBlank(accountUsername)) {
            // Exact, case-sensitive comparison with the trimmed stored name; updateSubmitState
            // trims the input before passing it.
            return username.equals(accountUsername);
        }
        return UsernameRules.PATTERN.matches(username);
    }

    /**
     * Null gives an empty string, which updateSubmitState treats as no code at all.
     */
    public static String normalizeCode(Editable editable) {
        if (editable == null) {
            return "";
        }
        // Uppercasing with Locale.US keeps locale-specific rules, such as the Turkish dotted i,
        // from altering codes.
        return TextUtils2.trim(editable.toString()).toString().toUpperCase(Locale.US);
    }

    /**
     * Marks the card whose key equals planId as selected and every other card as not selected. An
     * id with no card leaves all of them unselected. Changes tween over 130 to 180 ms only when
     * animate is true and animations are enabled; otherwise they apply at once.
     */
    public final void updatePlanSelection(long planId, boolean animate) {
        boolean animated = animate && MotionUtils.isAnimationEnabled();
        for (Map.Entry entry : (Set<Map.Entry>) planCards.entrySet()) {
            long id = ((Number) entry.getKey()).longValue();
            PlanCard card = (PlanCard) entry.getValue();
            boolean selected = id == planId;
            AtrisPlanItemBinding views = card.views;
            MaterialCardView cardView = (MaterialCardView) views.card;
            View selectedIcon = (ImageView) views.planSelected;
            View art = (ImageView) views.planArt;
            // Pending tweens are cancelled first, so a quick second selection does not leave a
            // card stuck between states.
            cardView.animate().cancel();
            selectedIcon.animate().cancel();
            art.animate().cancel();
            cardView.setSelected(selected);
            // The selected card gets a 2 dp primary-coloured stroke and a soft primary background;
            // the others get 1 dp line strokes.
            cardView.setStrokeWidth(dp(selected ? 2 : 1));
            cardView.setStrokeColor(getColor(selected ? cloud.atris.vpn.R.color.atris_primary
                    : cloud.atris.vpn.R.color.atris_line));
            cardView.setCardBackgroundColor(getColor(selected ? cloud.atris.vpn.R.color.atris_primary_soft
                    : cloud.atris.vpn.R.color.atris_surface));
            float scale = selected ? 1.02F : 1.0F;
            float artAlpha = selected ? 0.36F : 0.18F;
            float iconAlpha = selected ? 1.0F : 0.0F;
            float iconScale = selected ? 1.0F : 0.97F;
            if (animated) {
                cardView.animate().scaleX(scale).scaleY(scale).setDuration(selected ? 180L : 150L)
                        .setInterpolator(interpolator).start();
                selectedIcon.animate().alpha(iconAlpha).scaleX(iconScale).scaleY(iconScale)
                        .setDuration(selected ? 180L : 130L).setInterpolator(interpolator).start();
                art.animate().alpha(artAlpha).setDuration(180L).setInterpolator(interpolator).start();
            } else {
                cardView.setScaleX(scale);
                cardView.setScaleY(scale);
                selectedIcon.setAlpha(iconAlpha);
                selectedIcon.setScaleX(iconScale);
                selectedIcon.setScaleY(iconScale);
                art.setAlpha(artAlpha);
            }
            // Content descriptions are rebuilt for every card because the selected or not-selected
            // wording changes.
            String traffic = formatDataLimit(card.plan.getDataLimitBytes());
            String duration = getString(cloud.atris.vpn.R.string.atris_billing_duration,
                    Integer.valueOf(card.plan.getDurationDays()));
            updatePlanDescription(card, traffic, duration, formatAmount(card.plan.getPriceRial() / 10L), selected);
        }
    }

    /**
     * Writes the plan's traffic, duration and price into the card and refreshes its accessibility
     * text. The card's current selected state is kept.
     */
    public final void bindPlanCard(PlanCard card) {
        AtrisPlanItemBinding views = card.views;
        AtrisPlan plan = card.plan;
        String traffic = formatDataLimit(plan.getDataLimitBytes());
        String duration = getString(cloud.atris.vpn.R.string.atris_billing_duration, plan.getDurationDays());
        String price = formatAmount(plan.getPriceRial() / 10L);
        ((TextView) views.planTraffic).setText(traffic);
        ((TextView) views.planDuration).setText(duration);
        ((TextView) views.planPrice).setText(price);
        views.planCurrency.setText(cloud.atris.vpn.R.string.atris_billing_price_currency);
        updatePlanDescription(card, traffic, duration, price, ((MaterialCardView) views.card).isSelected());
    }

    /**
     * Stops property animations on the card, check icon and art of every card. It runs before
     * cards are removed and in onDestroy.
     */
    public final void cancelPlanAnimations() {
        for (PlanCard card : (Iterable<PlanCard>) planCards.values()) {
            AtrisPlanItemBinding views = card.views;
            ((MaterialCardView) views.card).animate().cancel();
            ((ImageView) views.planSelected).animate().cancel();
            ((ImageView) views.planArt).animate().cancel();
        }
    }

    public final int dp(int value) {
        // Truncates toward zero: at density 2.75, dp(12) is 33 and dp(1) is 2.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public final String formatAmount(long amount) {
        // Uses the integer grouping of the first configured locale, so 125000 becomes "125,000" in
        // English locales.
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        return NumberFormat.getIntegerInstance(locale).format(amount);
    }

    public final String formatDate(String createdAt) {
        String formatted;
        try {
            Locale locale = getResources().getConfiguration().getLocales().get(0);
            // Parses an ISO-8601 instant and prints it in the device time zone with a double space
            // between date and time.
            formatted = DateTimeFormatter.ofPattern("yyyy/MM/dd  HH:mm", locale).withZone(ZoneId.systemDefault())
                    .format(Instant.parse(createdAt));
        } catch (Throwable e) {
            // Any parse failure, including a null input, shows the "recently" text instead.
            formatted = getString(cloud.atris.vpn.R.string.atris_billing_recently);
        }
        return formatted;
    }

    public final String formatDataLimit(Long bytes) {
        if (bytes != null) {
            // Whole gibibytes by integer division: 53,687,091,200 bytes gives 50, and 1.5 GiB
            // gives 1. Null means an unlimited plan.
            return getString(cloud.atris.vpn.R.string.atris_billing_gigabytes,
                    Long.valueOf(bytes.longValue() / 1073741824L));
        }
        return getString(cloud.atris.vpn.R.string.atris_billing_unlimited);
    }

    public final AtrisBillingBinding getBinding() {
        return (AtrisBillingBinding) binding.getValue();
    }

    public final void refreshPurchases(boolean force) {
        // Skips while busy; otherwise it sets busy and launches ActivityCheckJob with the force
        // flag.
        if (submitting) {
            return;
        }
        setSubmitting(true);
        CoroutineLauncher.launch(CoroutineScopeProvider.lifecycleScope(this), null, null,
                new ActivityCheckJob(this, force, null, 0), 3);
    }

    public final TextView createMessageView(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(12.0F);
        view.setGravity(17);
        view.setTextColor(getColor(cloud.atris.vpn.R.color.atris_muted));
        view.setPadding(dp(18), dp(22), dp(18), dp(22));
        return view;
    }

    /**
     * Validates, then shows the payment card. A null or invalid card hides the card view and
     * disables its action, while the number and holder fields get placeholder text.
     */
    public final void bindPaymentCard(AtrisPaymentCard card) {
        if (card != null) {
            String cardNumber = card.getCardNumber();
            // The card number must be exactly 16 ASCII digits.
            Pattern pattern = Pattern.compile("^[0-9]{16}$");
            if (!pattern.matcher(cardNumber).matches()
                    || TextUtils2.trim(card.getHolderName()).toString().length() < 2) {
                card = null;
            }
        }
        paymentCard = card;
        boolean available = card != null;
        getBinding().paymentCard.setVisibility(available ? 0 : 8);
        TextView numberView = getBinding().paymentCardNumber;
        String number;
        if (card != null && card.getCardNumber() != null) {
            // The number is split into groups and joined with single spaces for display and for
            // the content description.
            number = ListHelpers.joinToString(TextUtils2.splitIntoGroups(card.getCardNumber()), " ", null, null, null, 62);
        } else {
            number = getString(cloud.atris.vpn.R.string.atris_billing_payment_card_placeholder);
        }
        numberView.setText(number);
        numberView.setLetterSpacing(available ? 0.02F : 0.0F);
        // Real digits use LTR direction with start gravity. The placeholder uses locale direction
        // with end gravity, and both are vertically centred.
        numberView.setTextDirection(available ? 3 : 5);
        numberView.setGravity((available ? 8388611 : 8388613) | 0x10);
        TextView holderView = getBinding().paymentCardHolder;
        String holderName;
        if (card == null || (holderName = card.getHolderName()) == null) {
            holderName = getString(cloud.atris.vpn.R.string.atris_billing_payment_card_holder_placeholder);
        }
        holderView.setText(holderName);
        // The status line shows the same ready text whether or not a card is available.
        getBinding().paymentCardStatus.setText(cloud.atris.vpn.R.string.atris_billing_payment_card_ready);
        getBinding().paymentCardAction.setEnabled(available);
        getBinding().paymentCardAction.setAlpha(available ? 1.0F : 0.45F);
        getBinding().paymentCard.setAlpha(available ? 1.0F : 0.78F);
        View cardView = getBinding().paymentCard;
        String description;
        if (card != null) {
            description = getString(cloud.atris.vpn.R.string.atris_billing_payment_card_content_description,
                    ListHelpers.joinToString(TextUtils2.splitIntoGroups(card.getCardNumber()), " ", null, null, null, 62),
                    card.getHolderName());
        } else {
            description = getString(cloud.atris.vpn.R.string.atris_billing_payment_card_unavailable);
        }
        cardView.setContentDescription(description);
        getBinding().paymentCard.animate().cancel();
        getBinding().paymentCardShine.animate().cancel();
        // Entrance motion: the card scales up from 97.5% over 280 ms, and the shine slides in from
        // 18 dp while fading from 0.08 to 0.18 over 420 ms.
        if (available && MotionUtils.isAnimationEnabled()) {
            getBinding().paymentCard.setScaleX(0.975F);
            getBinding().paymentCard.setScaleY(0.975F);
            getBinding().paymentCard.animate().scaleX(1.0F).scaleY(1.0F).setDuration(280L)
                    .setInterpolator(interpolator).start();
            getBinding().paymentCardShine.setTranslationX(dp(18));
            getBinding().paymentCardShine.setAlpha(0.08F);
            getBinding().paymentCardShine.animate().translationX(0.0F).alpha(0.18F).setDuration(420L)
                    .setInterpolator(interpolator).start();
            // Any previous pulse is stopped before a new one starts, so at most one pulse animator
            // runs.
            stopPulse();
            if (!MotionUtils.isAnimationEnabled()) {
                getBinding().paymentCardPulse.setAlpha(1.0F);
                updateSubmitState();
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(getBinding().paymentCardPulse, View.ALPHA,
                    new float[]{1.0F, 0.32F});
            animator.setDuration(820L);
            // Reverses every cycle and repeats forever, fading from 1.0 to 0.32 and back, 820 ms
            // each way.
            animator.setRepeatMode(2);
            animator.setRepeatCount(-1);
            animator.start();
            pulseAnimator = animator;
            updateSubmitState();
            return;
        }
        // Without a card, or with animations off, the card, shine and pulse return to their
        // resting values.
        stopPulse();
        getBinding().paymentCard.setScaleX(1.0F);
        getBinding().paymentCard.setScaleY(1.0F);
        getBinding().paymentCardShine.setTranslationX(0.0F);
        getBinding().paymentCardShine.setAlpha(0.18F);
        updateSubmitState();
    }

    public final void setSubmitting(boolean value) {
        submitting = value;
        getBinding().submitProgress.setVisibility(value ? 0 : 8);
        getBinding().submitButton.setText(value ? cloud.atris.vpn.R.string.atris_billing_submitting
                : cloud.atris.vpn.R.string.atris_billing_submit);
        // Promo controls stay disabled while either submitting or promoChecking is set; each
        // setter checks the other flag.
        getBinding().promoApplyButton.setEnabled(!value && !promoChecking);
        getBinding().promoInput.setEnabled(!value && !promoChecking);
        updateSubmitState();
    }

    public final void setPromoChecking(boolean value) {
        promoChecking = value;
        getBinding().promoProgress.setVisibility(value ? 0 : 8);
        getBinding().promoApplyButton.setText(value ? cloud.atris.vpn.R.string.atris_billing_promo_checking
                : cloud.atris.vpn.R.string.atris_billing_promo_apply);
        // Mirrors setSubmitting, so ending a promo check does not re-enable the controls during a
        // submit.
        getBinding().promoApplyButton.setEnabled(!value && !submitting);
        getBinding().promoInput.setEnabled(!value && !submitting);
        updateSubmitState();
    }

    public final void stopPulse() {
        // Can be called when no pulse is running. The pulse view's alpha is always reset to 1.
        Animator animator = pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }
        pulseAnimator = null;
        getBinding().paymentCardPulse.setAlpha(1.0F);
    }

    public final void updatePlanDescription(PlanCard card, String traffic, String duration, String price,
            boolean selected) {
        AtrisPlanItemBinding views = card.views;
        // The same selected or not-selected text goes into the content description and into the
        // card's state-description tag.
        int stateRes = selected ? cloud.atris.vpn.R.string.atris_billing_plan_selected
                : cloud.atris.vpn.R.string.atris_billing_plan_not_selected;
        String state = getString(stateRes);
        View cardView = (MaterialCardView) views.card;
        cardView.setContentDescription(getString(cloud.atris.vpn.R.string.atris_billing_plan_content_description,
                traffic, duration, price, getString(cloud.atris.vpn.R.string.atris_billing_price_currency), state));
        // Accessibility state description of the card.
        new ViewTagProperty(cloud.atris.vpn.R.id.tag_state_description, CharSequence.class, 64, 30, 2)
                .set((MaterialCardView) views.card, state);
    }

    /**
     * Submit is enabled only when nothing is busy, a plan, a valid payment card and receipt bytes
     * exist, and the username passes isUsernameAllowed. The promo code must also be blank or match
     * a checked preview. Example: editing the code after a successful check changes the normalized
     * text, so submit turns off until the code is checked again.
     */
    public final void updateSubmitState() {
        Editable text = getBinding().usernameInput.getText();
        String username = text != null ? TextUtils2.trim(text.toString()).toString() : "";
        boolean usernameAllowed = isUsernameAllowed(username);
        String code = normalizeCode(getBinding().promoInput.getText());
        boolean promoValid;
        if (!TextUtils2.isBlank(code)) {
            AtrisPromoPreview preview = promoPreview;
            AtrisPlan plan = selectedPlan;
            // Comparing the preview's original amount with the plan price rejects a preview that
            // was computed for another plan.
            promoValid = preview != null && ValueChecks.areEqual(preview.getCode(), code) && plan != null
                    && preview.getOriginalAmountRial() == plan.getPriceRial();
        } else {
            promoValid = true;
        }
        getBinding().submitButton.setEnabled(!submitting && !promoChecking && selectedPlan != null
                && paymentCard != null && receiptBytes != null && usernameAllowed && promoValid);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Long restoredPlanId = null;
        if (bundle != null) {
            // 0 is the default when nothing was saved, so only positive ids are restored.
            long planId = bundle.getLong("selected_plan_id", 0L);
            if (planId > 0L) {
                restoredPlanId = planId;
            }
        }
        pendingPlanId = restoredPlanId;
        setContentView(getBinding().root);
        MotionUtils.applyWindowInsets(getBinding().content);
        // Bottom navigation is shown only while a service is active; otherwise its card is hidden.
        if (AppContainer.hasActiveService()) {
            ConstraintLayout root = getBinding().root;
            MotionUtils.updateBottomNav(this, root, AtrisDestination.BILLING);
        } else {
            ((MaterialCardView) getBinding().bottomNav.card).setVisibility(8);
        }
        getBinding().extraPanel.setVisibility(8);
        MotionUtils.addPressFeedback(getBinding().topActionButton, 0.0F, null, 6);
        MotionUtils.addPressFeedback(getBinding().submitButton, 0.0F, null, 6);
        MotionUtils.addPressFeedback(getBinding().paymentCardAction, 0.0F, null, 6);
        MotionUtils.addPressFeedback(getBinding().promoApplyButton, 0.0F, null, 6);
        MotionUtils.animateChildrenIn(getBinding().content);
        getBinding().topActionButton.setOnClickListener(new BillingClickListener(this, 0));
        getBinding().submitButton.setOnClickListener(new BillingClickListener(this, 1));
        getBinding().paymentCardAction.setOnClickListener(new BillingClickListener(this, 2));
        getBinding().promoApplyButton.setOnClickListener(new BillingClickListener(this, 3));
        AtrisAccount account = AppContainer.currentAccount();
        String username;
        // An account username is shown and locks the field. Otherwise a non-blank username saved
        // by renderPurchases is offered and the field stays editable.
        if (account == null || (username = account.getUsername()) == null || TextUtils2.isBlank(username)) {
            username = null;
        }
        String prefilled;
        if (username == null) {
            prefilled = PreferenceStore.INSTANCE.get("atris_pending_service_username");
            if (prefilled == null) {
                prefilled = "";
            }
            if (TextUtils2.isBlank(prefilled)) {
                prefilled = null;
            }
        } else {
            prefilled = username;
        }
        getBinding().usernameInput.setText(prefilled != null ? prefilled : "");
        getBinding().usernameInput.setEnabled(username == null);
        if (username != null) {
            TextInputLayout layout = getBinding().usernameLayout;
            ServiceProvider provider = AppContainer.currentProvider();
            String helperText;
            if (provider != null) {
                int ordinal = provider.ordinal();
                int providerName;
                // Same two provider ordinals as in renderPurchases; any other ordinal goes to
                // Failures.throwNoWhenBranch and stops onCreate.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Failures.throwNoWhenBranch();
                        return;
                    }
                    providerName = cloud.atris.vpn.R.string.atris_provider_zero4;
                } else {
                    providerName = cloud.atris.vpn.R.string.atris_provider_atris;
                }
                helperText = getString(cloud.atris.vpn.R.string.atris_billing_existing_provider_username_help,
                        getString(providerName), username);
            } else {
                helperText = getString(cloud.atris.vpn.R.string.atris_billing_existing_username_help, username);
            }
            layout.setHelperText(helperText);
        }
        // The watchers are added after the prefill, so setting the initial text does not reach
        // them.
        getBinding().usernameInput.addTextChangedListener(new BillingTextWatcher(this, 0));
        getBinding().promoInput.addTextChangedListener(new BillingTextWatcher(this, 1));
        // Starts with no card: placeholders shown, no pulse running, and submit disabled.
        bindPaymentCard(null);
    }

    @Override
    public final void onDestroy() {
        // Card animations and the pulse are stopped before the views are torn down.
        cancelPlanAnimations();
        stopPulse();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AtrisPlan plan = selectedPlan;
        // Only the id is saved; renderPlans matches it against the next plan list after
        // recreation.
        if (plan != null) {
            bundle.putLong("selected_plan_id", plan.getId());
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each return to the foreground reloads purchases without forcing.
        refreshPurchases(false);
    }

    @Override
    public final void onStop() {
        // Polling stops while the screen is not visible. If purchases were still in progress,
        // AppContainer.syncPendingPurchases is asked to follow them instead.
        handler.removeCallbacks(pollRunnable);
        if (hasPendingPurchases) {
            AppContainer.syncPendingPurchases(this, false);
        }
        stopPulse();
        super.onStop();
    }
}
