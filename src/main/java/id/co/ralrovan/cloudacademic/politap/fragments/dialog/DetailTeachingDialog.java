/*
 * Shows the details of one teaching meeting in a dialog and, for the lecturer role, lets the user
 * start or finish the class, show a QR code, open attendance and edit the journal. onAttach stores
 * the host as an AuthController, and onCreate then reads the arguments, so both must run before
 * onCreateDialog. onCreateDialog picks a theme by role, binds views, sets button visibility from
 * the argument copy, then fetches a fresh detail and redraws from it. That fetch replaces
 * teaching, while teachings keeps the argument copy that later dialogs use for the subject name.
 * Finishing goes through cekPerkuliahan, which either finishes at once or first saves plan and
 * material through saveRencanaRealisasi.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.lecture.JournalLectureActivity;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.validations.Validation;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.validations.ValidationRule;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.validations.ValidationRuleFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.validations.ValidationType;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.models.academics.TeachingLecture;
import id.co.ralrovan.cloudacademic.politap.models.academics.Testimonial;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DetailTeachingDialog extends DialogFragment
{
	@Bind (R.id.llTeaching)                  LinearLayout llTeaching;
	@Bind (R.id.tvTitle)                     TextView     tvTitle;
	@Bind (R.id.tvDate)                      TextView     tvDate;
	@Bind (R.id.tvStatus)                    TextView     tvStatus;
	@Bind (R.id.tvLecture)                   TextView     tvLecture;
	@Bind (R.id.tvMaterialPlan)              TextView     tvMaterialPlan;
	@Bind (R.id.llFile)                      LinearLayout llFile;
	@Bind (R.id.tvFileName)                  TextView     tvFileName;
	@Bind (R.id.tvPresenceCount)             TextView     tvPresenceCount;
	@Bind (R.id.tvType)                      TextView     tvType;
	@Bind (R.id.tvRealContent)               TextView     tvRealContent;
	@Bind (R.id.tvStudentFeedbackContent)    TextView     tvStudentFeedbackContent;
	@Bind (R.id.vSeparator)                  View         vSeparator;
	@Bind (R.id.btn_edit)                    Button       btn_edit;
	@Bind (R.id.btn_showqr)                  Button       btn_showqr;
	@Bind (R.id.btn_absensi)                 Button       btn_absensi;
	@Bind (R.id.btn_setselesai)              Button       btn_setselesai;
	@Bind (R.id.btn_mulai)                   Button       btn_mulai;
	@Bind (R.id.progressBar)                 ProgressBar  progressBar;

	protected AuthController activity;
	/**
	 * teaching and teachings are parsed as separate objects from the same JSON; only teaching is
	 * overwritten by the detail request, so teachings still holds the argument data.
	 */
	protected Teaching       teaching, teachings;
	protected String nim, fJadwal, periodId;
	protected LinearLayoutManager layoutManager;
	protected int    credit;
	/**
	 * Holds the plan/material input dialog so the save callback can dismiss it.
	 */
	Dialog dialogResult;
	/**
	 * _data is reused across saves; put overwrites keys, but lokasi or namafile from an earlier
	 * save stay if a later save skips them.
	 */
	final Map<String, String> _data  = new HashMap<String, String>();
	/**
	 * Nothing in this class adds to fileMap, so updateTeaching always receives an empty map.
	 */
	final Map<String, File>   fileMap = new HashMap<String, File>();
	protected String token;
	protected SessionManager sessionManager;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// activity is already set here because onAttach runs before onCreate.
		layoutManager = new LinearLayoutManager(activity);
		teaching = GsonFormatter.basic().fromJson(getArguments().getString("teaching"), Teaching.class);
		teachings = GsonFormatter.basic().fromJson(getArguments().getString("teaching"), Teaching.class);
		nim = getArguments().getString("nim");
		fJadwal = getArguments().getString("fromJadwal");
		// getInt returns 0 when "sks" is absent, and that credit value is sent on save and on
		// edit.
		credit = getArguments().getInt("sks");
		// periodId stays null when the argument is missing; it is passed to the detail request and
		// to the edit intent.
		periodId = getArguments().getString("periodId", null);
		sessionManager = new SessionManager(getContext());
	}

	private Dialog dg;

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Only the student role gets the basic theme; every other role gets the fullscreen theme.
		if (SessionManager.getInstance(activity).getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)){
			this.dg = new Dialog(activity, R.style.BasicAppCompatDialogTheme);
		}
		else {
			this.dg = new Dialog(activity, R.style.FullscreenAppCompatDialogTheme);
		}

		this.dg.setContentView(R.layout.dialog_detail_teaching);
		// Binding must come after setContentView, since the views are found inside the dialog's
		// content.
		ButterKnife.bind(this, this.dg);

		// This role check is case-sensitive, unlike the one above that chooses the theme.
		if (sessionManager.getDefaultRoleId().equals(Role.ROLE_LECTURE)) {
			btn_mulai.setVisibility(View.VISIBLE);
			btn_edit.setVisibility(View.VISIBLE);
			// A null status makes getStatus().equalsIgnoreCase throw; the catch leaves start and
			// edit visible and the other buttons at their layout defaults.
			try {
				// Example: status "dimulai" hides start and shows QR, attendance and finish.
				if (teaching.getStatus().equalsIgnoreCase("Dimulai")) {
					btn_mulai.setVisibility(View.GONE);
					btn_showqr.setVisibility(View.VISIBLE);
					btn_absensi.setVisibility(View.VISIBLE);
					btn_setselesai.setVisibility(View.VISIBLE);
				} else if (teaching.getStatus().equalsIgnoreCase("Selesai")) {
					btn_showqr.setVisibility(View.VISIBLE);
					btn_absensi.setVisibility(View.VISIBLE);
					btn_setselesai.setVisibility(View.GONE);
					btn_mulai.setVisibility(View.GONE);
				} else {
					btn_showqr.setVisibility(View.GONE);
					btn_absensi.setVisibility(View.GONE);
					btn_setselesai.setVisibility(View.VISIBLE);
				}
			} catch (NullPointerException e) {

			}
		}
		// Runs after the status block, so an exam type ("uts" or "uas", any case) or a
		// non-lecturer role hides all five action buttons whatever the status said.
		if (teaching.getType().toLowerCase().equalsIgnoreCase("uts") || teaching.getType().toLowerCase().equalsIgnoreCase("uas") || !sessionManager.getDefaultRoleId().equals(Role.ROLE_LECTURE)){
			btn_mulai.setVisibility(View.GONE);
			btn_edit.setVisibility(View.GONE);
			btn_showqr.setVisibility(View.GONE);
			btn_absensi.setVisibility(View.GONE);
			btn_setselesai.setVisibility(View.GONE);
		}
		// The separator is hidden in every case.
		vSeparator.setVisibility(View.GONE);
		llTeaching.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pure_white));

		this.token = SessionManager.getInstance(activity).getToken();

		final StudyRepository studyRepository = new StudyRepository(SessionManager.getInstance(activity).getToken());

		// executeOnExecutor with the thread pool lets this fetch run alongside other tasks rather
		// than waiting in AsyncTask's default serial queue.
		new RequestQueryAsyncTask(this.progressBar, activity.getSessionManager().getToken())
		{
			@Override
			public void onCreateRequest()
			{
				// Replaces teaching with the server's copy, using the id from the argument copy
				// plus nim and periodId.
				teaching = studyRepository
					.getTeachingDetail(String.valueOf(teaching.getId()), nim, periodId);
			}

			@Override
			protected ApplicationSystem callbackStatus()
			{
				return studyRepository.getSystem();
			}

			@Override
			public void onSuccessRequest()
			{

				String date;
				// A date above 0 gives the full date and the times; otherwise only the times.
				// Example: start "08:00", end "09:40" and date 0 give " (08:00 - 09:40)".
				if (teaching.getDate() > 0){
					date = IndoCalendarFormat.getFullDate(teaching.getDate())+ " ("+teaching.getStartTime()+" - "+teaching.getEndTime()+")";
				}
				else{
					date = " ("+
						teaching.getStartTime()+" - "+teaching.getEndTime()+")";
				}
				tvDate.setText(date);
				// Example: meeting 3 gives "Pertemuan ke-3".
				String title = "Pertemuan ke-"+teaching.getMeetingTo();
				tvTitle.setText(title);
				if (teaching.getStatus() != null) {
					tvStatus.setVisibility(View.VISIBLE);
					tvStatus.setText("Status: "+teaching.getStatus());
				}
				else{
					tvStatus.setVisibility(View.GONE);
				}
				if (sessionManager.getDefaultRoleId().equals(Role.ROLE_LECTURE)) {
					// A null status matches neither "Dimulai" nor "Selesai" and takes the last
					// branch.
					if ("Dimulai".equalsIgnoreCase(teaching.getStatus())) {
						btn_mulai.setVisibility(View.GONE);
						btn_showqr.setVisibility(View.VISIBLE);
						btn_absensi.setVisibility(View.VISIBLE);
						btn_setselesai.setVisibility(View.VISIBLE);
					} else if ("Selesai".equalsIgnoreCase(teaching.getStatus())) {
						btn_mulai.setVisibility(View.GONE);
						btn_showqr.setVisibility(View.VISIBLE);
						btn_setselesai.setVisibility(View.GONE);
						btn_absensi.setVisibility(View.VISIBLE);
					} else {
						btn_showqr.setVisibility(View.GONE);
						btn_setselesai.setVisibility(View.VISIBLE);
						btn_absensi.setVisibility(View.GONE);
					}
				}
				// Repeats the exam and role override against the fetched type, so it wins over the
				// status branches above.
				if (teaching.getType().toLowerCase().equalsIgnoreCase("uts") || teaching.getType().toLowerCase().equalsIgnoreCase("uas") || !sessionManager.getDefaultRoleId().equals(Role.ROLE_LECTURE)){
					btn_mulai.setVisibility(View.GONE);
					btn_edit.setVisibility(View.GONE);
					btn_showqr.setVisibility(View.GONE);
					btn_absensi.setVisibility(View.GONE);
					btn_setselesai.setVisibility(View.GONE);
				}

				tvType.setText(teaching.getType());

				// Each lecturer whose employee lookup throws a null pointer is skipped; the
				// remaining names are joined one per line.
				List<String> lecturers = new ArrayList<>();
				if (teaching.getTeachingLectures() != null)
				{
					for(TeachingLecture teachingLecture : teaching.getTeachingLectures())
					{
						try
						{
							lecturers.add(teachingLecture.getEmployee().getName());
						}
						catch (NullPointerException e)
						{

						}
					}
				}

				tvLecture.setText(
					Strings.join(
						lecturers,
						"\n"
					)
				);
				tvMaterialPlan.setText(teaching.getMaterialPlan());
				tvRealContent.setText(teaching.getMaterial());
				// Each testimonial adds its impression, a line "  - name -", and a blank line;
				// with no testimonials the text keeps its layout default.
				if (teaching.getTestimonials() != null && teaching.getTestimonials().size()>0) {
					String content = "";
					for (Testimonial testimonial : teaching.getTestimonials()) {
						content = content + testimonial.getImpression() + "\n"+ "  - " + testimonial.getStudent().getName() + " -" + "\n\n";
					}
					tvStudentFeedbackContent.setText(content);
				}


			}

			@Override
			public void afterCallbackRequest()
			{
				// Passes the response status to the host so it can check the token and the login.
				activity.validateToken(this.getSystem());
				activity.validateAuth();
			}

			@Override
			public void onErrorRequest()
			{
				// Every failed fetch shows the same fixed message.
				Toast.makeText(activity,"Maaf. Data yang dipilih tidak valid", Toast.LENGTH_SHORT).show();
			}
		}
			.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		return dg;
	}

	@OnClick (R.id.btn_edit)
	public void btn_edit()
	{
		// The journal screen gets the original argument JSON, not the fetched copy, plus the token
		// read in onCreateDialog.
		Intent intent = new Intent(getContext(), JournalLectureActivity.class);
		intent.putExtra("nim", nim);
		intent.putExtra("teaching", getArguments().getString("teaching"));
		intent.putExtra("token", token);
		intent.putExtra("sks", credit);
		intent.putExtra("periodId", periodId);
		getContext().startActivity(intent);
	}

	@OnClick (R.id.btn_showqr)
	public void btn_showqr()
	{
		String date;
		// Builds the same date text as the detail view, from the fetched teaching.
		if (teaching.getDate() > 0){
			date = IndoCalendarFormat.getFullDate(teaching.getDate())+ " ("+teaching.getStartTime()+" - "+teaching.getEndTime()+")";
		}
		else{
			date = " ("+
				teaching.getStartTime()+" - "+teaching.getEndTime()+")";
		}
		ShowQRCodeDialog showQRCodeDialog = new ShowQRCodeDialog();
		Bundle arguments = new Bundle();
		arguments.putString("teachingId", String.valueOf(teaching.getId()));
		arguments.putString("periodId", getArguments().getString("periodId"));
		arguments.putInt("meetingTo", teaching.getMeetingTo());
		// The subject comes from teachings, the argument copy, while id, meeting and date come
		// from the fetched teaching.
		arguments.putString("subject", String.valueOf(teachings.getStudentGroup().getSubject().getName()));
		arguments.putString("date", date);
		showQRCodeDialog.setArguments(arguments);
		showQRCodeDialog.show(activity.getSupportFragmentManager(), "ShowQRCodeDialog");
	}

	@OnClick (R.id.btn_absensi)
	public void btn_absensi()
	{
		StudentAttendanceFragmentDialog studentAttendanceFragmentDialog = new StudentAttendanceFragmentDialog();
		Bundle arguments = new Bundle();
		// fromJadwal is always sent as "fj" here, whatever this dialog received.
		arguments.putString("fromJadwal", "fj");
		arguments.putString("teachingId", String.valueOf(teaching.getId()));
		arguments.putString("startTime", teaching.getStartTime());
		arguments.putString("endTime", teaching.getEndTime());
		arguments.putLong("date", teaching.getDate());
		arguments.putInt("meetingTo", teaching.getMeetingTo());
		arguments.putString("subject", String.valueOf(teachings.getStudentGroup().getSubject().getName()));
		arguments.putString("periodId", getArguments().getString("periodId"));
		studentAttendanceFragmentDialog.setArguments(arguments);
		studentAttendanceFragmentDialog.show(activity.getSupportFragmentManager(), "DetailTeachingDialog");
	}

	@OnClick (R.id.btn_setselesai)
	public void btn_setselesai()
	{
		// Finishing always goes through the plan/material check first.
		cekPerkuliahan();

	}

	@OnClick (R.id.btn_mulai)
	public void btn_setmulai()
	{
		// Starts the class with the progress bar shown.
		setClassStart(true, String.valueOf(teaching.getId()));
	}

	// Finishes the class directly when plan and material are filled, otherwise asks for them first
	private void cekPerkuliahan(){
		// Both texts must be non-empty to finish directly; a null plan or material counts as empty.
		if (!Strings.isNullOrEmpty(teaching.getMaterialPlan()) && !Strings.isNullOrEmpty(teaching.getMaterial())){
			// Both texts are present, so the finish request is sent without asking.
			setClassDone(true, String.valueOf(teaching.getId()));
		}
		else{
			// Builds the input dialog prefilled with the current plan and material; requestFeature
			// must come before setContentView or Android rejects it.
			dialogResult = new Dialog(activity);
			dialogResult.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialogResult.getWindow().setBackgroundDrawableResource(R.color.pureTransparent);
			dialogResult.setContentView(R.layout.teaching_material_dialog);
			final EditText et_rencana = (EditText) dialogResult.findViewById(R.id.etRencanaMateri);
			final EditText et_realisasi = (EditText) dialogResult.findViewById(R.id.etRealisasiMateri);
			Button btncancel = (Button) dialogResult.findViewById(R.id.btn_cancel);
			Button btnsimpan = (Button) dialogResult.findViewById(R.id.btn_simpan);
			et_rencana.setText(teaching.getMaterialPlan());
			et_realisasi.setText(teaching.getMaterial());
			btncancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel closes the input dialog without saving anything.
					dialogResult.dismiss();
					dialogResult.cancel();
				}
			});
			btnsimpan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// These setError marks are only visual; the validation below runs regardless
					// and reports its own error. Example: both fields empty marks both and also
					// shows the error toast.
					if (et_rencana.getText().toString().isEmpty()) {
						et_rencana.setError("Rencana kosong");
					}
					if (et_realisasi.getText().toString().isEmpty()) {
						et_realisasi.setError("Realisasi kosong");
					}

					ValidationRuleFactory validations = ValidationRuleFactory.instance();
					validations.add(new ValidationRule("Rencana materi", ValidationType.REQUIRED,  et_rencana.getText().toString()))
						.add(new ValidationRule("Realisasi materi", ValidationType.REQUIRED,  et_realisasi.getText().toString()));
					String error = Validation.run(validations.get());

					if (Strings.isNullOrEmpty(error))
					{
						// Saves only when validation returns a null or empty error text.
						saveRencanaRealisasi(et_rencana.getText().toString(), et_realisasi.getText().toString());
					}
					else {
						ToastNotification.error(activity, error, 0);
					}

				}
			});
			dialogResult.show();
		}
	}

	private void saveRencanaRealisasi(String rencana, String realisasi){
		// Formats the date as yyyy-MM-dd; the long from getDate is treated as epoch milliseconds.
		SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// Schedule type code; unknown types fall back to "K"
		String jenis = "K", type=teaching.getType();
		// The match is case-sensitive, so "uts" in lower case falls back to "K"; a null type makes
		// the String switch throw.
		switch (type) {
			case "Kuliah":
				jenis = "K";
				break;
			case "Praktikum":
				jenis = "P";
				break;
			case "UTS":
				jenis = "T";
				break;
			case "UAS":
				jenis = "A";
				break;
		}
		_data.put("idjadwal", String.valueOf(teaching.getId()));
		_data.put("idruang", String.valueOf(teaching.getRoomId()));
		_data.put("pertemuanke", String.valueOf(teaching.getMeetingTo()));
		_data.put("tgljadwal", String.valueOf(ff.format(teaching.getDate())));
		_data.put("sks", String.valueOf(credit));
		_data.put("waktumulai", teaching.getStartTime());
		_data.put("waktuselesai", teaching.getEndTime());
		_data.put("bahasan", realisasi);
		_data.put("rencanamateri", rencana);
		// The status is always sent as "0".
		_data.put("statusperkuliahan", "0");
		_data.put("jenisjadwal", jenis);
		// lokasi and namafile are added only when the value is non-empty.
		if (!Strings.nullToEmpty(teaching.getLocation()).equalsIgnoreCase("")) {
			_data.put("lokasi", String.valueOf(teaching.getLocation()));
		}
		if (!Strings.nullToEmpty(teaching.getFile()).equalsIgnoreCase("")) {
			_data.put("namafile", teaching.getFile());
		}
		System.out.println(_data.toString());
		final StudyRepository studyRepository = new StudyRepository(SessionManager.getInstance(activity).getToken());
		// This task uses plain execute, so it waits in AsyncTask's serial queue, and it gets no
		// token argument.
		new RequestQueryAsyncTask(
			this.progressBar
		)
		{
			String resSukses;

			@Override
			public void onCreateRequest()
			{
				this.resSukses = studyRepository
					.updateTeaching(_data, fileMap);
			}

			@Override
			protected ApplicationSystem callbackStatus()
			{
				return studyRepository.getSystem();
			}

			@Override
			public void onSuccessRequest()
			{
				// A successful save then sends the finish request and closes the input dialog.
				setClassDone(true, String.valueOf(teaching.getId()));
				dialogResult.dismiss();
				dialogResult.cancel();
			}
			@Override
			public void afterCallbackRequest() {
				super.afterCallbackRequest();
				// Shows the server's status message after the base callback handling.
				ApplicationUtils.toastMessage(activity, this.getSystem());
			}
		}.execute();
	}

	/**
	 * Sends the finish request; progress false passes a null progress bar. On success a lecturer
	 * sees attendance and QR, while start and finish are hidden.
	 */
	private void setClassDone(boolean progress, final String teachingId)
	{
		final StudyRepository studyRepository = new StudyRepository(
			SessionManager.getInstance(activity).getToken()
		);

		new RequestQueryAsyncTask(
			(progress) ? this.progressBar : null,
			activity.getSessionManager().getToken()
		)
		{
			@Override
			public void onCreateRequest()
			{
				studyRepository.setTeachingFinish(teachingId);
			}

			@Override
			protected ApplicationSystem callbackStatus()
			{
				return studyRepository.getSystem();
			}

			@Override
			public void onSuccessRequest()
			{
				// The toast text is the server's message from the response status.
				ToastNotification.success(
					activity,
					this.getSystem().getMessage(),
					0
				);
				if (sessionManager.getDefaultRoleId().equals(Role.ROLE_LECTURE)) {
					btn_absensi.setVisibility(View.VISIBLE);
					btn_showqr.setVisibility(View.VISIBLE);
					btn_mulai.setVisibility(View.GONE);
					btn_setselesai.setVisibility(View.GONE);

				}
			}

			@Override
			public void onErrorRequest()
			{
				ToastNotification.error(
					activity,
					this.getSystem().getMessage(),
					0
				);
			}

			@Override
			public void afterCallbackRequest()
			{
				activity.validateToken(this.getSystem());
				activity.validateAuth();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Sends the start request; on success a lecturer sees attendance and QR and start is hidden,
	 * while the finish button keeps its current visibility.
	 */
	private void setClassStart(boolean progress, final String teachingId)
	{
		final StudyRepository studyRepository = new StudyRepository(
			SessionManager.getInstance(activity).getToken()
		);

		new RequestQueryAsyncTask(
			(progress) ? this.progressBar : null,
			activity.getSessionManager().getToken()
		)
		{
			@Override
			public void onCreateRequest()
			{
				studyRepository.setTeachingStart(teachingId);
			}

			@Override
			protected ApplicationSystem callbackStatus()
			{
				return studyRepository.getSystem();
			}

			@Override
			public void onSuccessRequest()
			{
				ToastNotification.success(
					activity,
					this.getSystem().getMessage(),
					0
				);
				if (sessionManager.getDefaultRoleId().equals(Role.ROLE_LECTURE)) {
					btn_absensi.setVisibility(View.VISIBLE);
					btn_showqr.setVisibility(View.VISIBLE);
					btn_mulai.setVisibility(View.GONE);

				}
			}

			@Override
			public void onErrorRequest()
			{
				ToastNotification.error(
					activity,
					this.getSystem().getMessage(),
					0
				);
			}

			@Override
			public void afterCallbackRequest()
			{
				activity.validateToken(this.getSystem());
				activity.validateAuth();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must be an AuthController, or this cast throws a ClassCastException.
		this.activity = (AuthController) activity;
	}
}
