/*
 * Shows the user's profile screen. It inflates and binds the layout, makes itself the back-key
 * listener and wires the screen's buttons. It then starts two AsyncTasks that read the auth
 * preferences: one fills the ProfileView with name, phone and sign-in state, and one loads the
 * thumbnail with Glide. A completed login, a RESULT_OK from the profile editor and a logout each
 * re-run part of this loading. Back navigation ends in HomeFragment.
 */
package ir.bratarex.yamchi.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import ir.bratarex.yamchi.Activties.Profile.Colleauge.Views.Activities.ColleaugeForm;
import ir.bratarex.yamchi.Activties.Profile.EditProfile;
import ir.bratarex.yamchi.Activties.SuggestionsAndCritics;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.CustomViews.Buttons.ItemCustomButton;
import ir.bratarex.yamchi.CustomViews.Dialogs.BottomSheetDialog.AuthenticationBottomDialog.AuthenticationHelper;
import ir.bratarex.yamchi.CustomViews.Dialogs.CustomDialog;
import ir.bratarex.yamchi.CustomViews.ProfileView;
import ir.bratarex.yamchi.G;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.model.listeners.AuthListener;
import ir.bratarex.yamchi.model.listeners.BackPressListener;
import ir.bratarex.yamchishop.R;

public class ProfileFragment extends BackPressFragment implements BackPressListener {
    /**
     * ProfileFragment_ViewBinding fills each of these five fields from its own view id.
     */
    @BindView(R.id.updateCheck)
    ItemCustomButton updateCheck, logout, shareButton, suggestions, colleauge;
    @BindView(R.id.versionTextView)
    TextView versionTextView;
    /**
     * These are the auth preferences, which the logout handler clears.
     */
    SharedPreferences preferences;
    /**
     * The helper's activity is set only when the login button is tapped.
     */
    AuthenticationHelper authDialog;
    View rootView;
    /**
     * Set by ProfileInfoLoadTask's onPostExecute and read by ThumbnailLoadTask's Glide callbacks;
     * reloadProfile starts the info task first.
     */
    ProfileView profileView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before setupViews, which uses the bound buttons.
        ButterKnife.bind(this, rootView);
        // With this, the back key handled by BackPressFragment ends in goHome below.
        setBackListener(this);
        setupViews();
        // The loads start after setupViews, because the info task's button handler needs
        // authDialog.
        reloadProfile();

        return rootView;
    }

    private void reloadProfile() {
        new ProfileInfoLoadTask().execute();
        new ThumbnailLoadTask().execute();
    }

    private void shareApp() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text comes from the app preferences key share, with a fixed fallback message
        // when that key is unset.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, new AppUtils().getAppPreferences(getActivity()).getString("share", "لینک اشتراک‌گذاری در کافه بازار"));

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");

        // The chooser title comes from the share_with string.
        startActivity(Intent.createChooser(intent, getActivity().getResources().getString(R.string.share_with)));
    }

    private void setupViews() {
        // The colleague entry appears only when that feature is enabled. Its title is one text for
        // users already registered as colleagues and another for users who can request it.
        if (new AppUtils().isColleagueEnabled(getContext())) {
            colleauge.setTitle(new AppUtils().isColleague(getContext()) ? "مشاهده مشخصات ثبت شده (کاربر همکار)" : "ثبت درخواست همکاری");
            colleauge.setVisibility(View.VISIBLE);
        } else {
            colleauge.setVisibility(View.GONE);
        }
        colleauge.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(getActivity(), ColleaugeForm.class));
            }
        });
        // Kept in the field so the logout handler below can clear it.
        preferences = AuthPreferences.getInstance(getContext()).getPreferences();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        updateCheck.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
            @Override
            public void onClick() {
                // This only shows a green toast with the updates message; no request is made here.
                CustomToast toast = new CustomToast(getActivity());
                toast.setBackgroundColorRes(R.color.green);
                toast.showMessage(getResources().getString(R.string.will_installed_newset_updates));
            }
        });
        // The label reads the version string, a space, and the installed versionName.
        versionTextView.setText(getActivity().getString(R.string.version) + " " + new AppUtils().getPackageInfo(getActivity()).versionName);
        authDialog = new AuthenticationHelper();
        // Registered through a static call, not on authDialog. After a login it re-reads the
        // profile info so the name, phone and logout entry update.
        AuthenticationHelper.setCallback(new AuthListener() {
            @Override
            public void onAuthenticated(Bundle bundle) {
                super.onAuthenticated(bundle);
                new ProfileInfoLoadTask().execute();
            }
        });
        logout.setOnItemClickListener(new ItemCustomButton.OnItemClickListener() {
            @Override
            public void onClick() {
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setHeaderTitle(getActivity().getString(R.string.logout));
                dialog.setDescription(getActivity().getString(R.string.logout_from_account_question));
                dialog.setOnSubmitListener(new CustomDialog.SubmitListener() {
                    @Override
                    public void onSubmit() {
                        // commit writes synchronously, so the cleared preferences are in place
                        // before the profile reloads and the activity is recreated.
                        preferences.edit().clear().commit();
                        reloadProfile();
                        getActivity().recreate();
                    }
                });
                dialog.show();
            }
        });
        suggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SuggestionsAndCritics.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Any request code is handled. A RESULT_OK, such as from EditProfile started with code 1,
     * re-reads the info. The thumbnail reloads whatever the result, so a canceled edit still
     * refreshes the picture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            new ProfileInfoLoadTask().execute();
        }
        new ThumbnailLoadTask().execute();
    }

    @Override
    public void goHome() {
        // Reached from BackPressFragment after the back stack is popped; it shows HomeFragment
        // under the tag home.
        MainFragment.switchFragment(new HomeFragment(), "home");
    }

    /**
     * Gets the auth preferences on a worker thread and applies them to the ProfileView on the main
     * thread; the varargs input is ignored.
     */
    private class ProfileInfoLoadTask extends AsyncTask<SharedPreferences, SharedPreferences, SharedPreferences> {

        @Override
        protected SharedPreferences doInBackground(SharedPreferences... sharedPreferences) {
            return AuthPreferences.getInstance(getContext()).getPreferences();
        }

        @Override
        protected void onPostExecute(final SharedPreferences preferences) {
            super.onPostExecute(preferences);
            try {
                // The view is looked up here rather than bound, and is kept in profileView for
                // ThumbnailLoadTask.
                profileView = rootView.findViewById(R.id.profileView);
                // A missing phone shows as 0, and a missing account name shows the guest_user
                // string.
                profileView.setPhone(preferences.getString("phone", "0"));
                profileView.setUsernameTextView(preferences.getString("account_name", getActivity().getResources().getString(R.string.guest_user)));
                profileView.setCollauageIndicatorVisibility(new AppUtils().isColleague(getContext()) ? View.VISIBLE : View.GONE);
                // The authenticated flag decides both the button title and whether logout is
                // visible.
                if (preferences.getBoolean("authenticated", false)) {
                    profileView.setButtonTitle(getActivity().getString(R.string.user_account));
                    logout.setVisibility(View.VISIBLE);

                } else {
                    profileView.setButtonTitle(getActivity().getString(R.string.login));
                    logout.setVisibility(View.GONE);
                }
                profileView.setOnClickListener(new ProfileView.ProfileClickListener() {
                    @Override
                    public void onImageClick() {

                    }

                    @Override
                    public void onButtonClick() {
                        try {
                            // Signed-in users go to EditProfile, whose result returns to
                            // onActivityResult. Everyone else gets the login dialog, whose
                            // callback from setupViews reloads the info.
                            if (preferences.getBoolean("authenticated", false)) {
                                Intent intent = new Intent(getActivity(), EditProfile.class);
                                startActivityForResult(intent, 1);
                            } else {
                                authDialog.setActivity(getActivity());
                                authDialog.showLoginDialog();
                            }
                        } catch (Exception e) {
                            new AppUtils().logException(e);
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure is logged, and the view keeps whatever was already applied.
                new AppUtils().logException(e);
            }
        }
    }

    /**
     * Loads the profile thumbnail into the ProfileView's inner image view with Glide.
     */
    private class ThumbnailLoadTask extends AsyncTask<SharedPreferences, SharedPreferences, SharedPreferences> {

        @Override
        protected SharedPreferences doInBackground(SharedPreferences... sharedPreferences) {
            return AuthPreferences.getInstance(getActivity()).getPreferences();
        }

        @Override
        protected void onPostExecute(SharedPreferences preferences) {
            super.onPostExecute(preferences);
            try {
                // The stored thumb path is appended to the server base address.
                String imageUrl = G.getBaseServerAddress() + preferences.getString("thumb", null);
                if (imageUrl == null) return;
                try {
                    // Disk caching keeps downloaded data, while skipMemoryCache makes each reload
                    // bypass Glide's in-memory copy.
                    com.bumptech.glide.RequestBuilder builder = com.bumptech.glide.Glide.with(getActivity()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
                    // The listener only tells the image wrapper whether loading failed or
                    // succeeded. Returning false lets Glide go on to set the image or handle the
                    // error as usual.
                    builder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            profileView.getImageView().onImageLoadFailed();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            profileView.getImageView().onImageLoaded();
                            return false;
                        }
                    });
                    builder.into(profileView.getImageView().getImageView());
                } catch (Exception e) {
                    new AppUtils().logException(e);
                }
            } catch (Exception e) {
                new AppUtils().logException(e);
            }
        }
    }

}
