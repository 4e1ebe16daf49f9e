/*
 * Builds one of several values on demand, choosing the work by an integer kind fixed at
 * construction and applying it to one target object. Most kinds inflate an activity's layout, look
 * up its required child views in a fixed order, and wrap the found views in that screen's binding
 * class; if a view is absent, the error names the first missing view. The other kinds compute a
 * plan card's scale, fetch a subscription using a stored installation id, hand back a list,
 * measure an outbound delay through the native library, or run a Worker. The switch in produce is
 * the only place the kind is read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Worker;

import cloud.atris.vpn.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.ui.AboutActivity;
import com.belvetec.ang.ui.AtrisBillingActivity;
import com.belvetec.ang.ui.AtrisHomeActivity;
import com.belvetec.ang.ui.AtrisLoginActivity;
import com.belvetec.ang.ui.AtrisPaymentActivity;
import com.belvetec.ang.ui.AtrisPaymentOrderActivity;
import com.belvetec.ang.ui.AtrisProfileActivity;
import com.belvetec.ang.ui.AtrisServersActivity;
import com.belvetec.ang.ui.AtrisSuperAppActivity;
import com.belvetec.ang.ui.CheckUpdateActivity;
import com.belvetec.ang.ui.LogcatActivity;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.PerAppProxyActivity;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import libv2ray.Libv2ray;

/**
 * Pairs a kind with a target so that one Producer type can stand for many different deferred
 * actions. The kind decides both the cast applied to target and the type of the value returned. A
 * mismatched pair therefore fails with ClassCastException when produce runs, not when the object
 * is built.
 */
public final class DispatchingSupplier implements Producer {
    /**
     * Selects the branch in produce. Kinds 0 to 10, 13, 16, 17, 19 and 20 have their own cases.
     * Every other int goes to the default branch, which treats target as a Worker: that includes
     * 11, 12, 14, 15, 18, negative values and anything above 20.
     */
    public final int kind;
    /**
     * The object the chosen branch works on. For the layout kinds it is an activity, for kind 2 a
     * CardHolder, for kind 4 a String code, for kind 13 a List, for kind 20 a ConfigResult, and
     * for the default branch a Worker. The pairing is only enforced by the casts inside produce.
     */
    public final Object target;

    /**
     * Stores both values exactly as given and checks neither. An unsupported kind or a target of
     * the wrong type surfaces only at the first produce call, as a ClassCastException or as the
     * default branch's Worker cast.
     */
    public DispatchingSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs the work for this kind and returns the result as Object, so the caller must know which
     * type to cast to. Layout kinds inflate a fresh view tree on every call, so two calls on the
     * same instance give two separate bindings over two separate hierarchies, and neither is
     * attached to the activity here.
     */
    @Override
    public final Object produce() {
        // The layout branches share one pattern. Before each lookup, missingId is set to the id
        // about to be searched. When a lookup returns null, the nested ifs stop descending and
        // control reaches the single throw at the end of that branch, carrying the id of the first
        // view that was absent. Ids after it are never looked up.
        switch (this.kind) {
            case 0: {
                // The cast requires target to be an AboutActivity. Only its layout inflater is
                // used from here on.
                Activity activity = (AboutActivity) this.target;
                int stable = AboutActivity.stable;
                // Inflates with a null parent and attachToRoot false. The returned view is the
                // layout's own top view, with no parent and no parent layout params; placing it on
                // screen is left to whoever receives the binding.
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_about, null, false);
                // missingId starts at the first id searched, so even a failure on the very first
                // lookup produces a message naming a real view.
                int missingId = R.id.layout_feedback;
                // ViewFinder.find is treated as returning null when the id is not in the inflated
                // tree. Each non-null result both unlocks the next lookup and becomes a
                // constructor argument. Only the five LinearLayouts and two TextViews of the about
                // screen are searched.
                LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.layout_feedback);
                if (linearLayout != null) {
                    missingId = R.id.layout_oss_licenses;
                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(inflate, R.id.layout_oss_licenses);
                    if (linearLayout2 != null) {
                        missingId = R.id.layout_privacy_policy;
                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.find(inflate, R.id.layout_privacy_policy);
                        if (linearLayout3 != null) {
                            missingId = R.id.layout_soure_ccode;
                            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.find(inflate, R.id.layout_soure_ccode);
                            if (linearLayout4 != null) {
                                missingId = R.id.layout_tg_channel;
                                LinearLayout linearLayout5 = (LinearLayout) ViewFinder.find(inflate, R.id.layout_tg_channel);
                                if (linearLayout5 != null) {
                                    missingId = R.id.tv_app_id;
                                    TextView textView = (TextView) ViewFinder.find(inflate, R.id.tv_app_id);
                                    if (textView != null) {
                                        missingId = R.id.tv_version;
                                        TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.tv_version);
                                        if (textView2 != null) {
                                            // Reached only when all seven children were found. The
                                            // root is cast to ScrollView here, so a layout whose
                                            // top view has another type throws ClassCastException
                                            // at this point rather than the missing-view error.
                                            return new ActivityAboutBinding((ScrollView) inflate, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, textView, textView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: layout_feedback and layout_oss_licenses are found, but
                // layout_privacy_policy is not. missingId was last set to layout_privacy_policy,
                // so getResourceName returns its full name in Android's package:type/entry form,
                // and that name is appended to the fixed prefix of the message.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 1: {
                // The billing screen binding. The target must be an AtrisBillingActivity. This
                // branch has the deepest chain in the class, with thirty lookups before the
                // binding is built.
                Activity activity = (AtrisBillingActivity) this.target;
                BillingCompanion companion = AtrisBillingActivity.Companion;
                // Same inflation as the other layout kinds: no parent and not attached, so the
                // caller owns placing the root.
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_atris_billing, null, false);
                int missingId = R.id.billingBalanceCard;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.find(inflate, R.id.billingBalanceCard);
                if (frameLayout != null) {
                    missingId = R.id.billingBottomNav;
                    // The bottom navigation is fetched as a plain View and is not cast to a widget
                    // type, because it is handed to MultiRoleHandler.bind.
                    View find = ViewFinder.find(inflate, R.id.billingBottomNav);
                    if (find != null) {
                        // The billing binding receives the object returned by bind, not the raw
                        // view, as its third constructor argument. Code that reaches the bottom
                        // navigation through the binding therefore goes through that handler.
                        MultiRoleHandler bottomNav = MultiRoleHandler.bind(find);
                        missingId = R.id.billingContent;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.billingContent);
                        if (linearLayout != null) {
                            missingId = R.id.billingCredit;
                            // billingCredit is only checked for presence: its view is not passed
                            // to the binding, but a layout without it still fails with its name.
                            // The same presence-only rule applies to billingScroll,
                            // paymentCardSection, promoCard and receiptCard below.
                            if (((TextView) ViewFinder.find(inflate, R.id.billingCredit)) != null) {
                                missingId = R.id.billingProgress;
                                LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewFinder.find(inflate, R.id.billingProgress);
                                if (linearProgressIndicator != null) {
                                    missingId = R.id.billingScroll;
                                    // The scroll container must exist, but the binding does not
                                    // keep it. Callers that need it must find it again from the
                                    // root.
                                    if (((NestedScrollView) ViewFinder.find(inflate, R.id.billingScroll)) != null) {
                                        missingId = R.id.paymentCard;
                                        MaterialCardView materialCardView = (MaterialCardView) ViewFinder.find(inflate, R.id.paymentCard);
                                        if (materialCardView != null) {
                                            missingId = R.id.paymentCardActiveDot;
                                            // The active dot is taken as a plain View, so any view
                                            // type carrying that id satisfies the check and is
                                            // stored as is.
                                            View find2 = ViewFinder.find(inflate, R.id.paymentCardActiveDot);
                                            if (find2 != null) {
                                                missingId = R.id.paymentCardCopy;
                                                ImageButton imageButton = (ImageButton) ViewFinder.find(inflate, R.id.paymentCardCopy);
                                                if (imageButton != null) {
                                                    missingId = R.id.paymentCardHolder;
                                                    TextView textView = (TextView) ViewFinder.find(inflate, R.id.paymentCardHolder);
                                                    if (textView != null) {
                                                        missingId = R.id.paymentCardNumber;
                                                        TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.paymentCardNumber);
                                                        if (textView2 != null) {
                                                            missingId = R.id.paymentCardPattern;
                                                            // The card pattern and, later, the receipt preview
                                                            // are ImageViews. If a different widget type carries
                                                            // one of these ids, the cast throws
                                                            // ClassCastException instead of the missing-view
                                                            // message.
                                                            ImageView imageView = (ImageView) ViewFinder.find(inflate, R.id.paymentCardPattern);
                                                            if (imageView != null) {
                                                                missingId = R.id.paymentCardSection;
                                                                if (((LinearLayout) ViewFinder.find(inflate, R.id.paymentCardSection)) != null) {
                                                                    missingId = R.id.paymentCardStatus;
                                                                    TextView textView3 = (TextView) ViewFinder.find(inflate, R.id.paymentCardStatus);
                                                                    if (textView3 != null) {
                                                                        missingId = R.id.plansList;
                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(inflate, R.id.plansList);
                                                                        if (linearLayout2 != null) {
                                                                            missingId = R.id.promoApplyButton;
                                                                            MaterialButton materialButton = (MaterialButton) ViewFinder.find(inflate, R.id.promoApplyButton);
                                                                            if (materialButton != null) {
                                                                                missingId = R.id.promoCard;
                                                                                if (((MaterialCardView) ViewFinder.find(inflate, R.id.promoCard)) != null) {
                                                                                    missingId = R.id.promoCodeInput;
                                                                                    // The promo code input and the service username
                                                                                    // input each require both the inner
                                                                                    // TextInputEditText and its surrounding
                                                                                    // TextInputLayout. The two views of each pair are
                                                                                    // looked up and checked separately, so either one
                                                                                    // missing names that specific id.
                                                                                    TextInputEditText textInputEditText = (TextInputEditText) ViewFinder.find(inflate, R.id.promoCodeInput);
                                                                                    if (textInputEditText != null) {
                                                                                        missingId = R.id.promoCodeLayout;
                                                                                        TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.find(inflate, R.id.promoCodeLayout);
                                                                                        if (textInputLayout != null) {
                                                                                            missingId = R.id.promoPriceSummary;
                                                                                            TextView textView4 = (TextView) ViewFinder.find(inflate, R.id.promoPriceSummary);
                                                                                            if (textView4 != null) {
                                                                                                missingId = R.id.promoProgress;
                                                                                                // A second progress indicator, separate from
                                                                                                // billingProgress, is kept for the promo section.
                                                                                                // The binding receives both, in lookup order.
                                                                                                LinearProgressIndicator linearProgressIndicator2 = (LinearProgressIndicator) ViewFinder.find(inflate, R.id.promoProgress);
                                                                                                if (linearProgressIndicator2 != null) {
                                                                                                    missingId = R.id.promoStatus;
                                                                                                    TextView textView5 = (TextView) ViewFinder.find(inflate, R.id.promoStatus);
                                                                                                    if (textView5 != null) {
                                                                                                        missingId = R.id.purchasesList;
                                                                                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.find(inflate, R.id.purchasesList);
                                                                                                        if (linearLayout3 != null) {
                                                                                                            missingId = R.id.receiptCard;
                                                                                                            if (((MaterialCardView) ViewFinder.find(inflate, R.id.receiptCard)) != null) {
                                                                                                                missingId = R.id.receiptPicker;
                                                                                                                // The receipt picker is a FrameLayout. Its
                                                                                                                // placeholder and preview are searched next and both
                                                                                                                // must exist alongside it.
                                                                                                                FrameLayout frameLayout2 = (FrameLayout) ViewFinder.find(inflate, R.id.receiptPicker);
                                                                                                                if (frameLayout2 != null) {
                                                                                                                    missingId = R.id.receiptPlaceholder;
                                                                                                                    LinearLayout linearLayout4 = (LinearLayout) ViewFinder.find(inflate, R.id.receiptPlaceholder);
                                                                                                                    if (linearLayout4 != null) {
                                                                                                                        missingId = R.id.receiptPreview;
                                                                                                                        ImageView imageView2 = (ImageView) ViewFinder.find(inflate, R.id.receiptPreview);
                                                                                                                        if (imageView2 != null) {
                                                                                                                            missingId = R.id.serviceUsernameInput;
                                                                                                                            TextInputEditText textInputEditText2 = (TextInputEditText) ViewFinder.find(inflate, R.id.serviceUsernameInput);
                                                                                                                            if (textInputEditText2 != null) {
                                                                                                                                missingId = R.id.serviceUsernameLayout;
                                                                                                                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewFinder.find(inflate, R.id.serviceUsernameLayout);
                                                                                                                                if (textInputLayout2 != null) {
                                                                                                                                    missingId = R.id.submitReceiptButton;
                                                                                                                                    MaterialButton materialButton2 = (MaterialButton) ViewFinder.find(inflate, R.id.submitReceiptButton);
                                                                                                                                    if (materialButton2 != null) {
                                                                                                                                        // Takes twenty-six arguments: the root cast to
                                                                                                                                        // ConstraintLayout, plus twenty-five of the thirty
                                                                                                                                        // looked-up views in lookup order, with the five
                                                                                                                                        // presence-only views left out. The argument order
                                                                                                                                        // here is the only thing tying each view to its
                                                                                                                                        // position in the constructor.
                                                                                                                                        return new ActivityAtrisBillingBinding((ConstraintLayout) inflate, frameLayout, bottomNav, linearLayout, linearProgressIndicator, materialCardView, find2, imageButton, textView, textView2, imageView, textView3, linearLayout2, materialButton, textInputEditText, textInputLayout, textView4, linearProgressIndicator2, textView5, linearLayout3, frameLayout2, linearLayout4, imageView2, textInputEditText2, textInputLayout2, materialButton2);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any of the thirty lookups above that fails ends up here. Example: if
                // promoCodeInput is absent, missingId holds promoCodeInput and the message names
                // it; promoCodeLayout and everything after it are never searched, so a second
                // missing view stays unreported until the first is restored.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 2: {
                // target must be a CardHolder whose card field holds a MaterialCardView; otherwise
                // one of the two casts throws. Nothing is inflated in this branch.
                CardHolder holder = (CardHolder) this.target;
                BillingCompanion companion = AtrisBillingActivity.Companion;
                // A selected plan card is drawn slightly larger.
                return ((MaterialCardView) holder.card).isSelected() ? 1.02F : 1.0F;
            }
            case 3: {
                // The home screen binding. The target must be an AtrisHomeActivity, and its
                // inflater builds a new tree each call.
                Activity activity = (AtrisHomeActivity) this.target;
                int stable = AtrisHomeActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_atris_home, null, false);
                int missingId = R.id.accountCard;
                // accountCard must exist but is not kept in the binding. The same holds for
                // connectOrb, connectionHero, homeBottomNav, homeScroll and walletCard, so six of
                // the twenty-six lookups are presence-only.
                if (((MaterialCardView) ViewFinder.find(inflate, R.id.accountCard)) != null) {
                    missingId = R.id.accountStatus;
                    TextView textView = (TextView) ViewFinder.find(inflate, R.id.accountStatus);
                    if (textView != null) {
                        missingId = R.id.connectButton;
                        MaterialButton materialButton = (MaterialButton) ViewFinder.find(inflate, R.id.connectButton);
                        if (materialButton != null) {
                            missingId = R.id.connectOrb;
                            if (((FrameLayout) ViewFinder.find(inflate, R.id.connectOrb)) != null) {
                                missingId = R.id.connectRingInner;
                                // Both connect rings are kept as plain Views, so their widget
                                // types are not constrained by this code.
                                View find = ViewFinder.find(inflate, R.id.connectRingInner);
                                if (find != null) {
                                    missingId = R.id.connectRingOuter;
                                    View find2 = ViewFinder.find(inflate, R.id.connectRingOuter);
                                    if (find2 != null) {
                                        missingId = R.id.connectionHero;
                                        if (((LinearLayout) ViewFinder.find(inflate, R.id.connectionHero)) != null) {
                                            missingId = R.id.connectionHint;
                                            TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.connectionHint);
                                            if (textView2 != null) {
                                                missingId = R.id.connectionStatus;
                                                TextView textView3 = (TextView) ViewFinder.find(inflate, R.id.connectionStatus);
                                                if (textView3 != null) {
                                                    missingId = R.id.creditText;
                                                    TextView textView4 = (TextView) ViewFinder.find(inflate, R.id.creditText);
                                                    if (textView4 != null) {
                                                        missingId = R.id.daysLeft;
                                                        TextView textView5 = (TextView) ViewFinder.find(inflate, R.id.daysLeft);
                                                        if (textView5 != null) {
                                                            missingId = R.id.greeting;
                                                            TextView textView6 = (TextView) ViewFinder.find(inflate, R.id.greeting);
                                                            if (textView6 != null) {
                                                                missingId = R.id.homeBottomNav;
                                                                View find3 = ViewFinder.find(inflate, R.id.homeBottomNav);
                                                                if (find3 != null) {
                                                                    // The bottom navigation must exist and is passed
                                                                    // through MultiRoleHandler.bind. Unlike in the
                                                                    // billing and profile branches, the returned object
                                                                    // is not stored in the home binding, which has no
                                                                    // bottom-navigation argument.
                                                                    MultiRoleHandler.bind(find3);
                                                                    missingId = R.id.homeContent;
                                                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.homeContent);
                                                                    if (linearLayout != null) {
                                                                        missingId = R.id.homeScroll;
                                                                        if (((NestedScrollView) ViewFinder.find(inflate, R.id.homeScroll)) != null) {
                                                                            missingId = R.id.openBillingButton;
                                                                            MaterialButton materialButton2 = (MaterialButton) ViewFinder.find(inflate, R.id.openBillingButton);
                                                                            if (materialButton2 != null) {
                                                                                missingId = R.id.refreshButton;
                                                                                MaterialButton materialButton3 = (MaterialButton) ViewFinder.find(inflate, R.id.refreshButton);
                                                                                if (materialButton3 != null) {
                                                                                    missingId = R.id.serverDetail;
                                                                                    TextView textView7 = (TextView) ViewFinder.find(inflate, R.id.serverDetail);
                                                                                    if (textView7 != null) {
                                                                                        missingId = R.id.serverName;
                                                                                        TextView textView8 = (TextView) ViewFinder.find(inflate, R.id.serverName);
                                                                                        if (textView8 != null) {
                                                                                            missingId = R.id.serversButton;
                                                                                            // serversButton is looked up and cast as a
                                                                                            // MaterialCardView, and the binding receives it with
                                                                                            // that type.
                                                                                            MaterialCardView materialCardView = (MaterialCardView) ViewFinder.find(inflate, R.id.serversButton);
                                                                                            if (materialCardView != null) {
                                                                                                missingId = R.id.statusDot;
                                                                                                View find4 = ViewFinder.find(inflate, R.id.statusDot);
                                                                                                if (find4 != null) {
                                                                                                    missingId = R.id.totalTraffic;
                                                                                                    TextView textView9 = (TextView) ViewFinder.find(inflate, R.id.totalTraffic);
                                                                                                    if (textView9 != null) {
                                                                                                        missingId = R.id.trafficProgress;
                                                                                                        // The traffic bar is a LinearProgressIndicator, the
                                                                                                        // same widget type the billing screen uses for its
                                                                                                        // progress views.
                                                                                                        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewFinder.find(inflate, R.id.trafficProgress);
                                                                                                        if (linearProgressIndicator != null) {
                                                                                                            missingId = R.id.usageDetail;
                                                                                                            TextView textView10 = (TextView) ViewFinder.find(inflate, R.id.usageDetail);
                                                                                                            if (textView10 != null) {
                                                                                                                missingId = R.id.usedTraffic;
                                                                                                                TextView textView11 = (TextView) ViewFinder.find(inflate, R.id.usedTraffic);
                                                                                                                if (textView11 != null) {
                                                                                                                    missingId = R.id.walletCard;
                                                                                                                    if (((FrameLayout) ViewFinder.find(inflate, R.id.walletCard)) != null) {
                                                                                                                        // Takes the root cast to ConstraintLayout plus
                                                                                                                        // twenty children, in lookup order with the
                                                                                                                        // presence-only views left out. walletCard is the
                                                                                                                        // last check, so a root of another type is only
                                                                                                                        // detected after all twenty-six views have been
                                                                                                                        // found.
                                                                                                                        return new ActivityAtrisHomeBinding((ConstraintLayout) inflate, textView, materialButton, find, find2, textView2, textView3, textView4, textView5, textView6, linearLayout, materialButton2, materialButton3, textView7, textView8, materialCardView, find4, textView9, linearProgressIndicator, textView10, textView11);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: if the layout lacks greeting, missingId was last set to greeting, and
                // the message carries its full resource name; homeBottomNav and every later view
                // are never searched in that call.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            // Fetches a subscription for a code. AtrisApiClient.fetchSubscription is called
            // directly on whatever thread runs produce, and its return value is passed back
            // unchanged.
            case 4: {
                // target is the code string. It is handed to fetchSubscription as is, with no
                // trimming or null check here.
                String code = (String) this.target;
                int stable = AtrisLoginActivity.stable;
                ApiClientConfig apiConfig = AtrisApiClient.config;
                PreferenceStore store = PreferenceStore.INSTANCE;
                // The installation id is read from PreferenceStore under a fixed key on every
                // call, so all calls share whatever value is stored there.
                String installationId = store.getString("atris_installation_id");
                // Create and persist an installation id on first use.
                if (installationId == null || StringChecks.isBlank(installationId)) {
                    // randomUUID gives a random 36-character string of hex digits in hyphenated
                    // groups of 8-4-4-4-12. It is written back before it is used, so later calls
                    // find it and reuse it.
                    installationId = UUID.randomUUID().toString();
                    store.putString("atris_installation_id", installationId);
                }
                // After the first call, every call passes the stored id. The id therefore stays
                // the same across calls until the stored value is removed or blanked.
                return AtrisApiClient.fetchSubscription(code, installationId);
            }
            case 5: {
                // The payment screen binding. The target must be an AtrisPaymentActivity.
                Activity activity = (AtrisPaymentActivity) this.target;
                int stable = AtrisPaymentActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_atris_payment, null, false);
                int missingId = R.id.paymentBackButton;
                MaterialButton materialButton = (MaterialButton) ViewFinder.find(inflate, R.id.paymentBackButton);
                if (materialButton != null) {
                    missingId = R.id.paymentContent;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.paymentContent);
                    if (linearLayout != null) {
                        missingId = R.id.paymentOrdersContainer;
                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(inflate, R.id.paymentOrdersContainer);
                        if (linearLayout2 != null) {
                            missingId = R.id.paymentOrdersEmpty;
                            TextView textView = (TextView) ViewFinder.find(inflate, R.id.paymentOrdersEmpty);
                            if (textView != null) {
                                missingId = R.id.paymentProgress;
                                // The loading indicator here is a plain ProgressBar, not the
                                // Material indicator used on the billing and home screens, and the
                                // binding stores it with that type.
                                ProgressBar progressBar = (ProgressBar) ViewFinder.find(inflate, R.id.paymentProgress);
                                if (progressBar != null) {
                                    missingId = R.id.paymentRateValue;
                                    TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.paymentRateValue);
                                    if (textView2 != null) {
                                        // The root is cast to NestedScrollView in the middle of
                                        // the chain, after six lookups succeed. A root of another
                                        // type therefore throws ClassCastException only when those
                                        // six views exist; otherwise the missing-view error comes
                                        // first.
                                        NestedScrollView scrollView = (NestedScrollView) inflate;
                                        missingId = R.id.paymentServicesContainer;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.find(inflate, R.id.paymentServicesContainer);
                                        if (linearLayout3 != null) {
                                            // The root plus seven children, in lookup order. Every
                                            // looked-up view is kept and none is presence-only, so
                                            // the number of lookups matches the number of child
                                            // arguments.
                                            return new ActivityAtrisPaymentBinding(scrollView, materialButton, linearLayout, linearLayout2, textView, progressBar, textView2, linearLayout3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: a layout missing paymentOrdersEmpty reports that id. paymentProgress,
                // paymentRateValue, the root cast and paymentServicesContainer are never reached
                // in that call.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 6: {
                // The payment order form binding. The target must be an AtrisPaymentOrderActivity.
                Activity activity = (AtrisPaymentOrderActivity) this.target;
                int stable = AtrisPaymentOrderActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_atris_payment_order, null, false);
                int missingId = R.id.paymentAmountInput;
                // The amount field requires both its TextInputEditText and its TextInputLayout,
                // each checked separately.
                TextInputEditText textInputEditText = (TextInputEditText) ViewFinder.find(inflate, R.id.paymentAmountInput);
                if (textInputEditText != null) {
                    missingId = R.id.paymentAmountLayout;
                    TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.find(inflate, R.id.paymentAmountLayout);
                    if (textInputLayout != null) {
                        missingId = R.id.paymentCustomerNote;
                        // paymentCustomerNote is taken as a TextInputEditText with no separate
                        // layout lookup, unlike the amount field.
                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewFinder.find(inflate, R.id.paymentCustomerNote);
                        if (textInputEditText2 != null) {
                            missingId = R.id.paymentDynamicFields;
                            // paymentDynamicFields is a LinearLayout kept in the binding. The view
                            // itself is only found here, not filled.
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.paymentDynamicFields);
                            if (linearLayout != null) {
                                missingId = R.id.paymentFinalPrice;
                                TextView textView = (TextView) ViewFinder.find(inflate, R.id.paymentFinalPrice);
                                if (textView != null) {
                                    missingId = R.id.paymentFormula;
                                    TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.paymentFormula);
                                    if (textView2 != null) {
                                        missingId = R.id.paymentOrderBackButton;
                                        MaterialButton materialButton = (MaterialButton) ViewFinder.find(inflate, R.id.paymentOrderBackButton);
                                        if (materialButton != null) {
                                            missingId = R.id.paymentOrderContent;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(inflate, R.id.paymentOrderContent);
                                            if (linearLayout2 != null) {
                                                missingId = R.id.paymentOrderError;
                                                TextView textView3 = (TextView) ViewFinder.find(inflate, R.id.paymentOrderError);
                                                if (textView3 != null) {
                                                    // As in the payment branch, the root cast to
                                                    // NestedScrollView happens mid-chain, after nine
                                                    // successful lookups, so the type of the root is
                                                    // checked only when those views exist.
                                                    NestedScrollView scrollView = (NestedScrollView) inflate;
                                                    missingId = R.id.paymentOrderServiceBody;
                                                    TextView textView4 = (TextView) ViewFinder.find(inflate, R.id.paymentOrderServiceBody);
                                                    if (textView4 != null) {
                                                        missingId = R.id.paymentOrderServiceIcon;
                                                        ImageView imageView = (ImageView) ViewFinder.find(inflate, R.id.paymentOrderServiceIcon);
                                                        if (imageView != null) {
                                                            missingId = R.id.paymentOrderServiceTitle;
                                                            TextView textView5 = (TextView) ViewFinder.find(inflate, R.id.paymentOrderServiceTitle);
                                                            if (textView5 != null) {
                                                                missingId = R.id.paymentSubmitButton;
                                                                MaterialButton materialButton2 = (MaterialButton) ViewFinder.find(inflate, R.id.paymentSubmitButton);
                                                                if (materialButton2 != null) {
                                                                    missingId = R.id.paymentSubmitProgress;
                                                                    ProgressBar progressBar = (ProgressBar) ViewFinder.find(inflate, R.id.paymentSubmitProgress);
                                                                    if (progressBar != null) {
                                                                        // The root plus all fourteen looked-up children, in
                                                                        // lookup order; none is presence-only. The two
                                                                        // MaterialButtons are the back and submit buttons,
                                                                        // passed in that order.
                                                                        return new ActivityAtrisPaymentOrderBinding(scrollView, textInputEditText, textInputLayout, textInputEditText2, linearLayout, textView, textView2, materialButton, linearLayout2, textView3, textView4, imageView, textView5, materialButton2, progressBar);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: a missing paymentSubmitProgress is the last possible failure, and the
                // message names it only after all thirteen earlier views and the root cast have
                // succeeded.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 7: {
                // The profile screen binding. The target must be an AtrisProfileActivity.
                Activity activity = (AtrisProfileActivity) this.target;
                int stable = AtrisProfileActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_atris_profile, null, false);
                int missingId = R.id.checkUpdateButton;
                MaterialButton materialButton = (MaterialButton) ViewFinder.find(inflate, R.id.checkUpdateButton);
                if (materialButton != null) {
                    missingId = R.id.copySubscriptionLinkButton;
                    MaterialButton materialButton2 = (MaterialButton) ViewFinder.find(inflate, R.id.copySubscriptionLinkButton);
                    if (materialButton2 != null) {
                        missingId = R.id.languageEnglish;
                        // Both language buttons must exist, but only the toggle group around them
                        // is kept. themeDark, themeLight and themeSystem follow the same rule with
                        // themeToggle, so selection state is reached through the groups.
                        if (((MaterialButton) ViewFinder.find(inflate, R.id.languageEnglish)) != null) {
                            missingId = R.id.languagePersian;
                            if (((MaterialButton) ViewFinder.find(inflate, R.id.languagePersian)) != null) {
                                missingId = R.id.languageToggle;
                                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) ViewFinder.find(inflate, R.id.languageToggle);
                                if (materialButtonToggleGroup != null) {
                                    missingId = R.id.logoutButton;
                                    MaterialButton materialButton3 = (MaterialButton) ViewFinder.find(inflate, R.id.logoutButton);
                                    if (materialButton3 != null) {
                                        missingId = R.id.profileAccountCard;
                                        // profileAccountCard and subscriptionLinkCard are
                                        // presence-only. Together with the five toggle buttons,
                                        // seven of the twenty-seven lookups are not stored.
                                        if (((LinearLayout) ViewFinder.find(inflate, R.id.profileAccountCard)) != null) {
                                            missingId = R.id.profileBottomNav;
                                            View find = ViewFinder.find(inflate, R.id.profileBottomNav);
                                            if (find != null) {
                                                // As in the billing branch, the bottom navigation is
                                                // wrapped by MultiRoleHandler.bind, and the returned
                                                // object is what the profile binding stores.
                                                MultiRoleHandler bottomNav = MultiRoleHandler.bind(find);
                                                missingId = R.id.profileContent;
                                                LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.profileContent);
                                                if (linearLayout != null) {
                                                    missingId = R.id.profileName;
                                                    TextView textView = (TextView) ViewFinder.find(inflate, R.id.profileName);
                                                    if (textView != null) {
                                                        missingId = R.id.profileStatus;
                                                        TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.profileStatus);
                                                        if (textView2 != null) {
                                                            missingId = R.id.profileSyncCard;
                                                            MaterialCardView materialCardView = (MaterialCardView) ViewFinder.find(inflate, R.id.profileSyncCard);
                                                            if (materialCardView != null) {
                                                                missingId = R.id.profileSyncChevron;
                                                                // profileSyncChevron is cast as a TextView, so the
                                                                // chevron is text rather than an image in this
                                                                // layout.
                                                                TextView textView3 = (TextView) ViewFinder.find(inflate, R.id.profileSyncChevron);
                                                                if (textView3 != null) {
                                                                    missingId = R.id.profileSyncHalo;
                                                                    // The sync halo is kept as a plain View, like the
                                                                    // connect rings on the home screen.
                                                                    View find2 = ViewFinder.find(inflate, R.id.profileSyncHalo);
                                                                    if (find2 != null) {
                                                                        missingId = R.id.profileSyncIcon;
                                                                        ImageView imageView = (ImageView) ViewFinder.find(inflate, R.id.profileSyncIcon);
                                                                        if (imageView != null) {
                                                                            missingId = R.id.profileSyncIconContainer;
                                                                            FrameLayout frameLayout = (FrameLayout) ViewFinder.find(inflate, R.id.profileSyncIconContainer);
                                                                            if (frameLayout != null) {
                                                                                missingId = R.id.profileSyncSubtitle;
                                                                                TextView textView4 = (TextView) ViewFinder.find(inflate, R.id.profileSyncSubtitle);
                                                                                if (textView4 != null) {
                                                                                    missingId = R.id.profileSyncTitle;
                                                                                    TextView textView5 = (TextView) ViewFinder.find(inflate, R.id.profileSyncTitle);
                                                                                    if (textView5 != null) {
                                                                                        missingId = R.id.profileUsername;
                                                                                        TextView textView6 = (TextView) ViewFinder.find(inflate, R.id.profileUsername);
                                                                                        if (textView6 != null) {
                                                                                            missingId = R.id.subscriptionLinkCard;
                                                                                            if (((MaterialCardView) ViewFinder.find(inflate, R.id.subscriptionLinkCard)) != null) {
                                                                                                missingId = R.id.subscriptionLinkDescription;
                                                                                                TextView textView7 = (TextView) ViewFinder.find(inflate, R.id.subscriptionLinkDescription);
                                                                                                if (textView7 != null) {
                                                                                                    missingId = R.id.subscriptionLinkValue;
                                                                                                    TextView textView8 = (TextView) ViewFinder.find(inflate, R.id.subscriptionLinkValue);
                                                                                                    if (textView8 != null) {
                                                                                                        missingId = R.id.themeDark;
                                                                                                        if (((MaterialButton) ViewFinder.find(inflate, R.id.themeDark)) != null) {
                                                                                                            missingId = R.id.themeLight;
                                                                                                            if (((MaterialButton) ViewFinder.find(inflate, R.id.themeLight)) != null) {
                                                                                                                missingId = R.id.themeSystem;
                                                                                                                if (((MaterialButton) ViewFinder.find(inflate, R.id.themeSystem)) != null) {
                                                                                                                    missingId = R.id.themeToggle;
                                                                                                                    MaterialButtonToggleGroup materialButtonToggleGroup2 = (MaterialButtonToggleGroup) ViewFinder.find(inflate, R.id.themeToggle);
                                                                                                                    if (materialButtonToggleGroup2 != null) {
                                                                                                                        missingId = R.id.versionText;
                                                                                                                        TextView textView9 = (TextView) ViewFinder.find(inflate, R.id.versionText);
                                                                                                                        if (textView9 != null) {
                                                                                                                            // The root cast to ConstraintLayout plus twenty
                                                                                                                            // children, including both toggle groups and the
                                                                                                                            // bottom-navigation handler. The theme group is
                                                                                                                            // passed second to last, just before versionText.
                                                                                                                            return new ActivityAtrisProfileBinding((ConstraintLayout) inflate, materialButton, materialButton2, materialButtonToggleGroup, materialButton3, bottomNav, linearLayout, textView, textView2, materialCardView, textView3, find2, imageView, frameLayout, textView4, textView5, textView6, textView7, textView8, materialButtonToggleGroup2, textView9);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: removing themeSystem from the layout makes the message name
                // themeSystem, even though that button never reaches the binding, because
                // presence-only views are still required.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 8: {
                // The server list screen binding. The target must be an AtrisServersActivity.
                Activity activity = (AtrisServersActivity) this.target;
                int stable = AtrisServersActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_atris_servers, null, false);
                int missingId = R.id.pingServersButton;
                MaterialButton materialButton = (MaterialButton) ViewFinder.find(inflate, R.id.pingServersButton);
                if (materialButton != null) {
                    missingId = R.id.serverCount;
                    TextView textView = (TextView) ViewFinder.find(inflate, R.id.serverCount);
                    if (textView != null) {
                        missingId = R.id.serverList;
                        // serverList is a LinearLayout, so any rows shown in it are child views
                        // added to it, not items of a RecyclerView.
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.serverList);
                        if (linearLayout != null) {
                            missingId = R.id.serversBottomNav;
                            View find = ViewFinder.find(inflate, R.id.serversBottomNav);
                            if (find != null) {
                                // The bottom navigation must exist and goes through
                                // MultiRoleHandler.bind, but as on the home screen, the result is
                                // not stored in this binding.
                                MultiRoleHandler.bind(find);
                                missingId = R.id.serversContent;
                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(inflate, R.id.serversContent);
                                if (linearLayout2 != null) {
                                    missingId = R.id.serversScroll;
                                    if (((NestedScrollView) ViewFinder.find(inflate, R.id.serversScroll)) != null) {
                                        missingId = R.id.syncServersButton;
                                        MaterialButton materialButton2 = (MaterialButton) ViewFinder.find(inflate, R.id.syncServersButton);
                                        if (materialButton2 != null) {
                                            // The root cast to ConstraintLayout plus five of the
                                            // seven looked-up views. serversBottomNav and
                                            // serversScroll are the two presence-only checks.
                                            return new ActivityAtrisServersBinding((ConstraintLayout) inflate, materialButton, textView, linearLayout, linearLayout2, materialButton2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: a layout without serversScroll reports serversScroll, and
                // syncServersButton is never searched.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 9: {
                // The super app screen binding. The target must be an AtrisSuperAppActivity.
                Activity activity = (AtrisSuperAppActivity) this.target;
                int stable = AtrisSuperAppActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_atris_super_app, null, false);
                int missingId = R.id.cardServiceCard;
                MaterialCardView materialCardView = (MaterialCardView) ViewFinder.find(inflate, R.id.cardServiceCard);
                if (materialCardView != null) {
                    missingId = R.id.giftIcon;
                    // The gift, payment and roadmap icons are presence-only, while their
                    // FrameLayout containers are kept. vpnAction is also presence-only, so four of
                    // the seventeen lookups are not stored.
                    if (((ImageView) ViewFinder.find(inflate, R.id.giftIcon)) != null) {
                        missingId = R.id.giftIconContainer;
                        FrameLayout frameLayout = (FrameLayout) ViewFinder.find(inflate, R.id.giftIconContainer);
                        if (frameLayout != null) {
                            missingId = R.id.languageButton;
                            MaterialButton materialButton = (MaterialButton) ViewFinder.find(inflate, R.id.languageButton);
                            if (materialButton != null) {
                                missingId = R.id.moreServiceCard;
                                MaterialCardView materialCardView2 = (MaterialCardView) ViewFinder.find(inflate, R.id.moreServiceCard);
                                if (materialCardView2 != null) {
                                    missingId = R.id.paymentIcon;
                                    if (((ImageView) ViewFinder.find(inflate, R.id.paymentIcon)) != null) {
                                        missingId = R.id.paymentIconContainer;
                                        FrameLayout frameLayout2 = (FrameLayout) ViewFinder.find(inflate, R.id.paymentIconContainer);
                                        if (frameLayout2 != null) {
                                            missingId = R.id.paymentServiceCard;
                                            MaterialCardView materialCardView3 = (MaterialCardView) ViewFinder.find(inflate, R.id.paymentServiceCard);
                                            if (materialCardView3 != null) {
                                                missingId = R.id.roadmapContent;
                                                LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.roadmapContent);
                                                if (linearLayout != null) {
                                                    missingId = R.id.roadmapIcon;
                                                    if (((ImageView) ViewFinder.find(inflate, R.id.roadmapIcon)) != null) {
                                                        missingId = R.id.roadmapIconContainer;
                                                        FrameLayout frameLayout3 = (FrameLayout) ViewFinder.find(inflate, R.id.roadmapIconContainer);
                                                        if (frameLayout3 != null) {
                                                            missingId = R.id.superAppContent;
                                                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(inflate, R.id.superAppContent);
                                                            if (linearLayout2 != null) {
                                                                // The root cast to NestedScrollView happens after
                                                                // twelve successful lookups, the latest mid-chain
                                                                // cast in this class.
                                                                NestedScrollView scrollView = (NestedScrollView) inflate;
                                                                missingId = R.id.themeButton;
                                                                MaterialButton materialButton2 = (MaterialButton) ViewFinder.find(inflate, R.id.themeButton);
                                                                if (materialButton2 != null) {
                                                                    missingId = R.id.vpnAction;
                                                                    if (((LinearLayout) ViewFinder.find(inflate, R.id.vpnAction)) != null) {
                                                                        missingId = R.id.vpnIllustration;
                                                                        FrameLayout frameLayout4 = (FrameLayout) ViewFinder.find(inflate, R.id.vpnIllustration);
                                                                        if (frameLayout4 != null) {
                                                                            missingId = R.id.vpnOrbitOuter;
                                                                            FrameLayout frameLayout5 = (FrameLayout) ViewFinder.find(inflate, R.id.vpnOrbitOuter);
                                                                            if (frameLayout5 != null) {
                                                                                missingId = R.id.vpnServiceCard;
                                                                                MaterialCardView materialCardView4 = (MaterialCardView) ViewFinder.find(inflate, R.id.vpnServiceCard);
                                                                                if (materialCardView4 != null) {
                                                                                    // The root plus thirteen children, in lookup order.
                                                                                    // The four service cards are interleaved with their
                                                                                    // containers, not grouped together.
                                                                                    return new ActivityAtrisSuperAppBinding(scrollView, materialCardView, frameLayout, materialButton, materialCardView2, frameLayout2, materialCardView3, linearLayout, frameLayout3, linearLayout2, materialButton2, frameLayout4, frameLayout5, materialCardView4);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: if roadmapIcon is missing, the message names roadmapIcon even though no
                // icon view is kept in the binding.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 10: {
                // The check update screen binding. The target must be a CheckUpdateActivity.
                Activity activity = (CheckUpdateActivity) this.target;
                int stable = CheckUpdateActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_check_update, null, false);
                int missingId = R.id.check_pre_release;
                SwitchCompat switchCompat = (SwitchCompat) ViewFinder.find(inflate, R.id.check_pre_release);
                if (switchCompat != null) {
                    missingId = R.id.layout_check_update;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.layout_check_update);
                    if (linearLayout != null) {
                        // tv_version is also searched on the about screen. Each lookup only
                        // searches its own freshly inflated tree, so sharing an id across layouts
                        // does not cause a clash.
                        missingId = R.id.tv_version;
                        TextView textView = (TextView) ViewFinder.find(inflate, R.id.tv_version);
                        if (textView != null) {
                            // The root cast to ScrollView plus three children; every lookup is
                            // kept.
                            return new ActivityCheckUpdateBinding((ScrollView) inflate, switchCompat, linearLayout, textView);
                        }
                    }
                }
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 13:
                // Returns target cast to List. The cast checks only that target is a List, not its
                // element type, and a null target is returned as null without error.
                return (List) this.target;
            case 16: {
                // The log screen binding. The target must be a LogcatActivity; its layout has a
                // RelativeLayout root.
                Activity activity = (LogcatActivity) this.target;
                int stable = LogcatActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_logcat, null, false);
                int missingId = R.id.recycler_view;
                // recycler_view is also looked up on the per-app proxy screen. Each search is
                // scoped to its own inflated tree.
                RecyclerView recyclerView = (RecyclerView) ViewFinder.find(inflate, R.id.recycler_view);
                if (recyclerView != null) {
                    missingId = R.id.refresh_layout;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.find(inflate, R.id.refresh_layout);
                    if (swipeRefreshLayout != null) {
                        // Two children plus the root. The swipe refresh layout is kept so that
                        // pull-to-refresh can be wired up by whoever receives the binding.
                        return new ActivityLogcatBinding((RelativeLayout) inflate, recyclerView, swipeRefreshLayout);
                    }
                }
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 17: {
                // The main screen binding. The target must be a MainActivity.
                Activity activity = (MainActivity) this.target;
                int stable = MainActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_main, null, false);
                // Unlike the other branches, the root is cast to DrawerLayout before any lookup. A
                // layout with another root type throws ClassCastException immediately, before any
                // missing-view check can run.
                DrawerLayout drawerLayout = (DrawerLayout) inflate;
                int missingId = R.id.fab;
                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewFinder.find(inflate, R.id.fab);
                if (floatingActionButton != null) {
                    missingId = R.id.layout_test;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.layout_test);
                    if (linearLayout != null) {
                        missingId = R.id.main_content;
                        // main_content and progress_bar are presence-only, so seven of the nine
                        // views found here are kept.
                        if (((CoordinatorLayout) ViewFinder.find(inflate, R.id.main_content)) != null) {
                            missingId = R.id.nav_view;
                            NavigationView navigationView = (NavigationView) ViewFinder.find(inflate, R.id.nav_view);
                            if (navigationView != null) {
                                missingId = R.id.progress_bar;
                                if (((LinearProgressIndicator) ViewFinder.find(inflate, R.id.progress_bar)) != null) {
                                    missingId = R.id.tab_group;
                                    TabLayout tabLayout = (TabLayout) ViewFinder.find(inflate, R.id.tab_group);
                                    if (tabLayout != null) {
                                        missingId = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewFinder.find(inflate, R.id.toolbar);
                                        if (toolbar != null) {
                                            missingId = R.id.tv_test_state;
                                            TextView textView = (TextView) ViewFinder.find(inflate, R.id.tv_test_state);
                                            if (textView != null) {
                                                missingId = R.id.view_pager;
                                                ViewPager2 viewPager2 = (ViewPager2) ViewFinder.find(inflate, R.id.view_pager);
                                                if (viewPager2 != null) {
                                                    // The same DrawerLayout is passed as both the first
                                                    // and second constructor arguments, followed by the
                                                    // seven kept views in lookup order.
                                                    return new ActivityMainBinding(drawerLayout, drawerLayout, floatingActionButton, linearLayout, navigationView, tabLayout, toolbar, textView, viewPager2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: a missing view_pager is the last possible failure and is reported only
                // after the eight earlier lookups have succeeded.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 19: {
                // The per-app proxy screen binding. The target must be a PerAppProxyActivity; the
                // layout it inflates is activity_bypass_list.
                Activity activity = (PerAppProxyActivity) this.target;
                int stable = PerAppProxyActivity.stable;
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_bypass_list, null, false);
                int missingId = R.id.container_bypass_apps;
                // The three container and header LinearLayouts are presence-only, so the binding
                // keeps only the tips layout, the list and the two switches.
                if (((LinearLayout) ViewFinder.find(inflate, R.id.container_bypass_apps)) != null) {
                    missingId = R.id.container_per_app_proxy;
                    if (((LinearLayout) ViewFinder.find(inflate, R.id.container_per_app_proxy)) != null) {
                        missingId = R.id.header_view;
                        if (((LinearLayout) ViewFinder.find(inflate, R.id.header_view)) != null) {
                            missingId = R.id.layout_switch_bypass_apps_tips;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, R.id.layout_switch_bypass_apps_tips);
                            if (linearLayout != null) {
                                missingId = R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.find(inflate, R.id.recycler_view);
                                if (recyclerView != null) {
                                    missingId = R.id.switch_bypass_apps;
                                    // The two SwitchCompat views are looked up in this order,
                                    // bypass first and per-app proxy second, and passed to the
                                    // binding in the same order.
                                    SwitchCompat switchCompat = (SwitchCompat) ViewFinder.find(inflate, R.id.switch_bypass_apps);
                                    if (switchCompat != null) {
                                        missingId = R.id.switch_per_app_proxy;
                                        SwitchCompat switchCompat2 = (SwitchCompat) ViewFinder.find(inflate, R.id.switch_per_app_proxy);
                                        if (switchCompat2 != null) {
                                            // The root is cast to LinearLayout only after all
                                            // seven lookups succeed. A root of another type is
                                            // therefore detected after the views, not before.
                                            return new ActivityBypassListBinding((LinearLayout) inflate, linearLayout, recyclerView, switchCompat, switchCompat2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: a layout missing header_view reports header_view, and the tips layout,
                // list and switches are never searched.
                Checks.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return null;
            }
            case 20: {
                // target must be a ConfigResult. Its content string is passed straight to the
                // native delay measurement.
                ConfigResult result = (ConfigResult) this.target;
                AtomicBoolean running = DelayTester.running;
                String content = result.getContent();
                // The test URL comes from the pref_delay_test_url setting. Only a null result
                // falls back to the fixed default endpoint; any stored string is passed on
                // unchanged.
                String testUrl = SettingsStore.settings().getString("pref_delay_test_url");
                if (testUrl == null) {
                    testUrl = "https://www.gstatic.com/generate_204";
                }
                long delay;
                try {
                    // Libv2ray.measureOutboundDelay runs synchronously on the calling thread with
                    // the config content and test URL, and returns a long.
                    delay = Libv2ray.measureOutboundDelay(content, testUrl);
                } catch (Exception e) {
                    AppLogger.instance.log(6, "com.example.vpn", "Failed to measure outbound delay", e);
                    // -1 takes the place of the delay when measurement throws, so produce still
                    // returns a Long instead of propagating the failure.
                    delay = -1L;
                }
                // The long is boxed to Long by the Object return type.
                return delay;
            }
            default:
                // Every kind without its own case casts target to Worker and runs doWork
                // synchronously on the calling thread, returning its result. That includes 11, 12,
                // 14, 15, 18, negative values and values above 20.
                return ((Worker) this.target).doWork();
        }
    }
}
