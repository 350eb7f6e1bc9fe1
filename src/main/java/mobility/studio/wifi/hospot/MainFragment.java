/*
 * Shows and controls the device's Wi-Fi hotspot. A central switch image toggles it through
 * WifiApManager, a settings button opens a dialog to edit name, security and password, and banner
 * ads load in the layout and dialog. statusPoller reads the real state every second while resumed,
 * updates the status text and ripple, rebuilds bStatus, and re-enables the switch once a state
 * settles. setWifiAP disables the switch after each request, and saving settings while the hotspot
 * is on sets isPending so the poller restarts it after it reaches DISABLED.
 */
package mobility.studio.wifi.hospot;

import android.app.Fragment;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import teldania.wifihotspotutils.WIFI_AP_STATE;
import teldania.wifihotspotutils.WifiApManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jpardogo.android.googleprogressbar.library.NexusRotationCrossDrawable;
import com.skyfishjy.library.RippleBackground;

public class MainFragment extends Fragment {
	private RippleBackground rippleBackground;
	private ImageView ivSwitch;
	private ImageView ivFloatSetting;
	private ProgressBar mProgressBar;
	private WifiApManager wifiApManager;
	/**
	 * Runs statusPoller; bound to the looper of the thread that constructs the fragment.
	 */
	private Handler handler = new Handler();
	/**
	 * Hotspot state as last seen: statusPoller sets it true only in ENABLED, and setWifiAP sets it
	 * to each requested target.
	 */
	private boolean bStatus;
	private TextView tvWFStatus;
	private TextView tvStatusDetails;
	private TextView tvHelpTip;
	private View rootView;
	private Animation anim;

	/**
	 * loadStatus uses mProgressBar found by initView, so initView must run first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		initView();
		loadStatus();
		initAds();
		return rootView;
	}

	private void initView() {
		rippleBackground = (RippleBackground) rootView
				.findViewById(R.id.content);
		ivSwitch = (ImageView) rootView.findViewById(R.id.centerImage);
		ivFloatSetting = (ImageView) rootView.findViewById(R.id.ivFloat);
		mProgressBar = (ProgressBar) rootView
				.findViewById(R.id.google_progress);
		tvWFStatus = (TextView) rootView.findViewById(R.id.tvWFStatus);
		tvStatusDetails = (TextView) rootView
				.findViewById(R.id.tvStatusDetails);
		tvHelpTip = (TextView) rootView.findViewById(R.id.tvHelpTip);
		// Alpha 0 to 1 over 150 ms, reversed and repeated without end, makes the help tip blink
		// until clearAnimation is called.
		anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(150); // You can manage the blinking time with this
								// parameter
		anim.setStartOffset(50);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		llResult = (LinearLayout) rootView.findViewById(R.id.llResult);
		ivSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setWifiAP updates bStatus at once, so the check below sees the new target and
				// only a turn-on request shows the blinking tip.
				setWifiAP(!bStatus);
				if (bStatus) {
					tvHelpTip.setVisibility(View.VISIBLE);
					tvHelpTip.startAnimation(anim);
					// After 8000 ms the tip stops blinking and hides; isAdded guards the toast
					// because getActivity is null once the fragment is detached.
					tvHelpTip.postDelayed(new Runnable() {

						@Override
						public void run() {
							tvHelpTip.clearAnimation();
							tvHelpTip.setVisibility(View.GONE);
							if (!isAdded())
								return;
							Toast.makeText(
									getActivity(),
									"You can turn on Mobile Data for Internet connection...",
									Toast.LENGTH_LONG).show();
						}
					}, 8000);
				}
			}
		});

		ivFloatSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Current configuration fills the fields; the callback reads the member views
				// assigned after build, which is safe because it only runs on a button click.
				final WifiConfiguration wifiConfiguration = wifiApManager
						.getWifiApConfiguration();
				MaterialDialog dialog = new MaterialDialog.Builder(
						getActivity())
						.title(R.string.set_up_wifi)
						.customView(R.layout.dialog_customview, true)
						.positiveText(android.R.string.ok)
						.negativeText(android.R.string.cancel)
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								// SSID is trimmed but the password is stored exactly as typed.
								WifiConfiguration wifiConfiguration = new WifiConfiguration();
								wifiConfiguration.SSID = networkName.getText()
										.toString().trim();
								wifiConfiguration.preSharedKey = passwordInput
										.getText().toString();
								// ArrayAdapter item ids equal positions, so id 0 is the first
								// security entry, saved as an open network.
								if (spSecurity.getSelectedItemId() == 0) {
									wifiConfiguration.allowedKeyManagement
											.set(WifiConfiguration.KeyMgmt.NONE);
								} else {
									// 4 = WPA2-PSK key management
									wifiConfiguration.allowedKeyManagement
											.set(4);
									wifiConfiguration.allowedAuthAlgorithms
											.set(WifiConfiguration.AuthAlgorithm.OPEN);
								}
								wifiApManager
										.setWifiApConfiguration(wifiConfiguration);
								// If the hotspot is running, it is turned off and isPending makes
								// statusPoller turn it back on at DISABLED, applying the new
								// settings; otherwise they are only stored.
								if (wifiApManager.getWifiApState() == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED) {
									isPending = true;
									setWifiAP(false);
								}
							}

							@Override
							public void onNegative(MaterialDialog dialog) {

							}
						}).build();
				// positiveAction is the OK button that the text watchers and spinner enable and
				// disable.
				positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
				passwordInput = (EditText) dialog.getCustomView().findViewById(
						R.id.password);
				networkName = (EditText) dialog.getCustomView().findViewById(
						R.id.network_name);
				spSecurity = (Spinner) dialog.getCustomView().findViewById(
						R.id.spinner);
				llPassword = (LinearLayout) dialog.getCustomView().findViewById(
						R.id.llPassword);
				adViewSetting = (AdView) dialog.getCustomView().findViewById(
						R.id.adViewSetting);
				// The dialog's ad stays hidden until onAdLoaded, so no empty slot shows if loading
				// fails.
				adViewSetting.setVisibility(View.GONE);
				AdRequest adRequest = new AdRequest.Builder().build();
				adViewSetting.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						adViewSetting.setVisibility(View.VISIBLE);
						super.onAdLoaded();
					}
				});
				adViewSetting.loadAd(adRequest);
				ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter
						.createFromResource(getActivity(),
								R.array.security_array,
								android.R.layout.simple_spinner_item);
				spinnerAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spSecurity.setAdapter(spinnerAdapter);
				networkName.setText(wifiConfiguration.SSID);
				networkName.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// OK is enabled only while the trimmed name is non-empty; a name of just
						// spaces keeps it disabled.
						positiveAction.setEnabled(s.toString().trim().length() > 0);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				// An auth type of 0 or less selects the first entry and hides the password row;
				// any positive type selects the second.
				int type = wifiApManager.getAuthType();
				if (type <= 0) {
					spSecurity.setSelection(0);
				} else {
					spSecurity.setSelection(1);
				}
				// Item selection is only handled once the user touches the spinner
				spSecurity.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The listener removes itself on the first touch, and returning false lets
						// the spinner still open its dropdown.
						spSecurity.setOnTouchListener(null);
						spSecurity
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(
											AdapterView<?> adapterView,
											View view, int i, long l) {
										if (i <= 0) {
											llPassword.setVisibility(View.GONE);
										} else {
											llPassword
													.setVisibility(View.VISIBLE);
										}
										// Any user choice enables OK, even before a password is
										// typed.
										positiveAction.setEnabled(true);
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> adapterView) {
									}
								});
						return false;
					}
				});
				if (type <= 0) {
					llPassword.setVisibility(View.GONE);
				}
				passwordInput.setText(wifiConfiguration.preSharedKey);
				passwordInput.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// OK needs at least 8 characters after trimming; a 7-character password
						// disables it.
						positiveAction.setEnabled(s.toString().trim().length() >= 8);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				((CheckBox) dialog.getCustomView().findViewById(
						R.id.showPassword))
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton compoundButton, boolean b) {
								// Checked shows the password as plain text; unchecked restores
								// masking through both input type and transformation method.
								passwordInput
										.setInputType(!b ? InputType.TYPE_TEXT_VARIATION_PASSWORD
												: InputType.TYPE_CLASS_TEXT);
								passwordInput
										.setTransformationMethod(!b ? PasswordTransformationMethod
												.getInstance() : null);
							}
						});

				dialog.show();
				// Both setText calls ran before their watchers were added, so OK stays disabled
				// until the user edits a field or touches the spinner.
				positiveAction.setEnabled(false);
			}
		});
		// Listeners only use the manager when clicked, and statusPoller first runs from onResume,
		// so creating it last is enough.
		wifiApManager = new WifiApManager(getActivity());
	}

	/**
	 * Only gives the progress bar its rotating drawable; the hotspot state itself is read by
	 * statusPoller.
	 */
	private void loadStatus() {
		mProgressBar.setIndeterminateDrawable(new NexusRotationCrossDrawable.Builder(
				this.getActivity()).build());
	}

	/**
	 * Acts only when isOpen differs from bStatus; calling with true while bStatus is true does
	 * nothing. The switch stays disabled until statusPoller sees DISABLED, ENABLED or FAILED.
	 */
	private void setWifiAP(boolean isOpen) {
		if (isOpen != bStatus) {
			bStatus = isOpen;
			if (isOpen) {
				wifiApManager.setWifiApEnabled(null, true);
			} else {
				wifiApManager.setWifiApEnabled(null, false);
			}

			ivSwitch.setEnabled(false);
		}

	}

	private AdView mAdView;
	private LinearLayout llResult;
	private EditText passwordInput;
	private EditText networkName;
	private View positiveAction;
	private Spinner spSecurity;
	private LinearLayout llPassword;
	private AdView adViewSetting;
	/**
	 * Set when saved settings need a restart; statusPoller consumes it on DISABLED.
	 */
	private boolean isPending;
	/**
	 * True between onPause and onResume; stops statusPoller from posting itself again.
	 */
	private boolean isPause;

	private void initAds() {

		mAdView = (AdView) rootView.findViewById(R.id.adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A run already posted can still execute once, but it won't post another.
		isPause = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		isPause = false;
		// Removing before posting keeps a single poll chain even if a run is still queued from
		// before the pause.
		handler.removeCallbacks(statusPoller);
		handler.post(statusPoller);
	}

	// Polls the hotspot state every second while the fragment is resumed
	private Runnable statusPoller = new Runnable() {

		@Override
		public void run() {
			try{
				String status = getString(R.string.wifi_ap_status);
				// The state enum's name is used as a string resource name, so each WIFI_AP_STATE
				// constant needs a matching string; if one is missing, getString throws and the
				// catch skips the rest of this tick.
				int id =AndroidHelper
						.getResourceId(getActivity(),
								""
										+ wifiApManager
												.getWifiApState(),
								"string", getActivity()
										.getPackageName());

				status = status + " " + getString(id).toUpperCase();
				tvWFStatus.setText(status);
				// bStatus is rebuilt each tick, reset here and set true only in ENABLED, so it
				// follows the real state even when a request failed.
				bStatus =false;
				switch (wifiApManager
						.getWifiApState()) {
				// Transitional states, DISABLING and ENABLING, keep the switch disabled; DISABLED,
				// ENABLED and FAILED enable it. The ripple runs only while enabling or enabled.
				case WIFI_AP_STATE_DISABLING:
					if (rippleBackground
							.isRippleAnimationRunning()) {
						rippleBackground
								.stopRippleAnimation();
					}
					ivSwitch.setEnabled(false);
					break;
				case WIFI_AP_STATE_DISABLED:

					if (rippleBackground
							.isRippleAnimationRunning()) {
						rippleBackground
								.stopRippleAnimation();
					}
					// A pending settings change turns the hotspot back on here, applying the
					// configuration saved by the dialog.
					if (isPending) {
						isPending = false;
						setWifiAP(true);
					}
					ivSwitch.setEnabled(true);
					break;
				case WIFI_AP_STATE_ENABLING:

					if (!rippleBackground
							.isRippleAnimationRunning()) {
						rippleBackground
								.startRippleAnimation();
					}
					ivSwitch.setEnabled(false);
					break;
				case WIFI_AP_STATE_ENABLED:
					bStatus = true;
					if (!rippleBackground
							.isRippleAnimationRunning()) {
						rippleBackground
								.startRippleAnimation();
					}
					ivSwitch.setEnabled(true);

					break;
				case WIFI_AP_STATE_FAILED:
					if (rippleBackground
							.isRippleAnimationRunning()) {
						rippleBackground
								.stopRippleAnimation();
					}
					ivSwitch.setEnabled(true);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				
			}

			// Rescheduling sits outside the try, so a tick that throws still polls again 1000 ms
			// later.
			if (!isPause) {
				handler.postDelayed(statusPoller, 1000);
			}

		}
	};

}
