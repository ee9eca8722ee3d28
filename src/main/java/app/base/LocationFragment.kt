/*
 * Base fragment that asks for location permission, fetches the last known location, and reports
 * the outcome through three abstract callbacks. When a grant arrives, requestLastLocation either
 * shows a dialog pointing to location settings if GPS and network providers are both off, or reads
 * the fused client's cached fix. Both settings dialogs start their screens with request code 1050.
 * onActivityResult then repeats the permission request. locationManager is set in onViewCreated,
 * so requests have to come after it.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.dialog.AlertDialog
import app.permissions.PermissionRequestBuilder
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.disposables.Disposable
import ru.teldevia.R

abstract class LocationFragment : LifecycleFragment() {
	private lateinit var locationManager: LocationManager
	private lateinit var fusedLocationClient: FusedLocationProviderClient
	protected var lastLatLng: LatLng? = null
	/**
	 * Kept so a new request or onDestroyView can dispose the previous subscription before its
	 * result arrives.
	 */
	private var permissionRequest: Disposable? = null
	private var locationReady = false
	/**
	 * Once a grant has been seen, this stays true for the fragment instance and keeps the
	 * app-settings dialog from appearing on a later denial.
	 */
	private var permissionGranted = false
	/**
	 * At most one dialog is shown at a time: every new dialog and every new permission request
	 * first dismisses the previous one.
	 */
	private var permissionDialog: AlertDialog? = null

	@SuppressLint("MissingPermission")
	private fun requestLastLocation() {
		// Ask to enable location only when both GPS and network providers are present but disabled
		if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER) &&
			!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
			locationManager.allProviders.contains(LocationManager.NETWORK_PROVIDER) &&
			!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
		) {
			permissionDialog?.dismiss()
			// Returning from settings comes back through onActivityResult with code 1050. That
			// requests permission again and, if it is still granted, reaches this provider check
			// once more.
			permissionDialog = AlertDialog.Builder(requireContext())
				.setIcon(R.drawable.ic_img_error)
				.setMessage(R.string.need_location_enable)
				.setMessageColor(R.color.black)
				.setPositiveButton(getString(R.string.settings)) { dialogInterface, _ ->
					startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1050)
					dialogInterface.dismiss()
				}
				.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
					onLocationUnavailable()
					dialog.dismiss()
				}
				.create()
			permissionDialog?.show()
			return
		}
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
		val lastLocationTask = fusedLocationClient.lastLocation
		// A null location, meaning no cached fix, or a failed lookup reports onLocationUnavailable.
		// locationReady then stays false.
		lastLocationTask.addOnSuccessListener { location: Location? ->
			location?.let {
				lastLatLng = LatLng(it.latitude, it.longitude)
				onLocationReceived()
				locationReady = true
			} ?: onLocationUnavailable()
		}
		lastLocationTask.addOnFailureListener {
			onLocationUnavailable()
		}
		// Called once the listeners are attached; onLocationReceived or onLocationUnavailable then
		// comes from whichever listener fires.
		onLocationRequestStarted()
	}

	fun requestLocationPermission(
		suppressSettingsDialog: Boolean = false,
		showDeniedDialog: Boolean = false,
	) {
		permissionDialog?.dismiss()
		permissionRequest?.dispose()
		permissionRequest = PermissionRequestBuilder(this)
			.request(
				"android.permission.ACCESS_COARSE_LOCATION",
				"android.permission.ACCESS_FINE_LOCATION",
			).subscribe({ result ->
				when {
					result.granted -> {
						permissionGranted = true
						requestLastLocation()
					}

					// Reached only when showDeniedDialog is true; if the inner check then fails,
					// this result makes no callback at all.
					!result.shouldShowRationale && showDeniedDialog -> {
						if (!permissionGranted && !suppressSettingsDialog) {
							permissionDialog?.dismiss()
							permissionDialog = AlertDialog.Builder(requireContext())
								.setIcon(R.drawable.ic_img_error)
								.setMessage(R.string.need_location_permission)
								.setMessageColor(R.color.black)
								.setPositiveButton(getString(R.string.settings)) { dialogInterface, _ ->
									startActivityForResult(
										Intent(
											Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
											Uri.parse("package:${context?.packageName}"),
										),
										1050,
									)
									dialogInterface.dismiss()
								}
								.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
									dialog.dismiss()
									onLocationUnavailable()
								}
								.create()
							permissionDialog?.show()
						}
					}

					else -> {
						onLocationUnavailable()
					}
				}
			}, {})
	}

	protected abstract fun onLocationUnavailable()

	protected abstract fun onLocationRequestStarted()

	protected abstract fun onLocationReceived()

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 1050) {
			// suppressSettingsDialog is true and showDeniedDialog keeps its false default. A
			// continued denial therefore falls to the else branch and reports
			// onLocationUnavailable instead of opening another dialog.
			requestLocationPermission(true)
		}
	}

	override fun onDestroyView() {
		permissionRequest?.dispose()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Must run before requestLastLocation reads the lateinit locationManager, which happens as
		// soon as a grant arrives.
		locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
	}
}
