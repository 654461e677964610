/*
 * Shows one scheduled lecture meeting as an editable journal form and sends the edits back to the
 * server. Loading is chained: after layout binding, firtData reads the intent extras and fetches
 * the teaching detail. Its success fills the form and starts getReferenceData, whose success
 * builds the spinners through setSpinner from the fetched detail. Saving runs from btn_save
 * through validate and a confirmation dialog to sendData. sendData reads spinner positions as
 * indexes into the arrays setSpinner built, and attaches a file only if one was picked in
 * onActivityResult.
 */
package id.co.ralrovan.cloudacademic.politap.activities.lecture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.controllers.PrivateController;
import id.co.ralrovan.cloudacademic.politap.custom_views.Dialog_view;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.models.academics.TeachingLecture;
import id.co.ralrovan.cloudacademic.politap.models.reference.ReferenceData;
import id.co.ralrovan.cloudacademic.politap.repositories.ReferenceDataRepository;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;
import id.co.ralrovan.cloudacademic.politap.utils.BitmapUtils;
import id.co.ralrovan.cloudacademic.politap.utils.CameraUtils;
import id.co.ralrovan.cloudacademic.politap.utils.ImageFilePathUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JournalLectureActivity extends PrivateController {
    /**
     * JPEG-style quality out of 100, passed to BitmapUtils.encode when a picked image is
     * re-encoded before upload.
     */
    private static final int DEFAULT_QUALITY_IMAGE = 95;

    /**
     * Written inside the save request's worker step and read later by its success toast, so it
     * only holds a value after a save request has run.
     */
    String resSukses;
    /**
     * status, ruang and sPert are copied from the fetched teaching detail. setSpinner later uses
     * them to preselect the status, room and meeting-type spinners.
     */
    private String token, nim, periodId,status,ruang,sPert;
    /**
     * Parallel arrays. Index i of a label array and the same index of its ID array describe the
     * same spinner row, and index 0 is a placeholder.
     */
    private String[] sRuang, sIDRuang, sstatus,sjPertemuan,sIDPertemuan;
    protected Teaching teaching;
    protected AuthController activity;
    private Bitmap  bitmatOriProfilePhoto, bitmatOriCoverPhoto, bitmapPreview;
    private String pathProfilePhoto,pathCoverPhoto, teach;
    /**
     * Raw JSON text from the reference-data request; setSpinner parses it for the
     * "jenis_pertemuan" and "ruang" arrays.
     */
    private String referenceDataResponse;
    private File filePhotoProfile;

    @Bind(R.id.title) TextView title;
    @Bind(R.id.tvFileName) TextView tvFileName;
    @Bind(R.id.etPertemuan) EditText etPertemuan;
    @Bind(R.id.etTanggalJadwal) TextView etTanggal;
    @Bind(R.id.formatFile) TextView formatFile;
    @Bind(R.id.etWaktuMulai) EditText etWaktuMulai;
    @Bind(R.id.etWaktuSelesai) EditText etWaktuSelesai;
    @Bind(R.id.etSks) EditText etSks;
    @Bind(R.id.etLokasi) EditText etLokasi;
    @Bind(R.id.etRencanaMateri) EditText etRencanaMateri;
    @Bind(R.id.etRealisasiMateri) EditText etRealisasiMateri;

    @Bind(R.id.spJenisKuliah) Spinner spJenisKuliah;
    @Bind(R.id.spRuangKuliah) Spinner spRuangKuliah;
    @Bind(R.id.spStatus) Spinner spStatus;

    @Bind(R.id.btn_hapus) Button btn_hapus;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    protected ReferenceData referenceData;
    private int credit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, and firtData must come after bind,
        // because the load requests use progressBar and the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_lecture);
        ButterKnife.bind(this);
        firtData();
    }

    /**
     * With no extras it only shows a message dialog and loads nothing, so the form stays empty.
     * Otherwise it reads the student, token, period and credit values, decodes the teaching passed
     * as JSON, and uses its ID to fetch the full detail.
     */
    public void firtData(){
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(JournalLectureActivity.this);
            builder.setMessage(getResources().getString(R.string.error_data_not_found));
            builder.setPositiveButton("Tutup", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            nim = extras.getString("nim");
            token = extras.getString("token");
            periodId = extras.getString("periodId");
            // Bundle.getInt returns 0 when "sks" is absent, so the credit field then shows 0.
            credit = extras.getInt("sks");
            teaching = GsonFormatter.basic().fromJson(extras.getString("teaching"),Teaching.class);

            final StudyRepository studyRepository = new StudyRepository(token);
            new RequestQueryAsyncTask(progressBar, token){
                @Override
                public void onCreateRequest() {
                    // Runs inside the request and replaces the teaching decoded from the extras
                    // with the server's detail. The success callback below reads this new object.
                    teaching = studyRepository.getTeachingDetail(String.valueOf(teaching.getId()), nim, periodId);
                }

                @Override
                protected ApplicationSystem callbackStatus() {
                    return studyRepository.getSystem();
                }

                @Override
                public void onSuccessRequest() {
                    etPertemuan.setText(String.valueOf(teaching.getMeetingTo()));
                    List<String> listProfile = new ArrayList<>();
                    if(teaching.getTeachingLectures() != null) {
                        for (TeachingLecture teachingLecture : teaching.getTeachingLectures()) {
                            listProfile.add(teachingLecture.getEmployee().getName());
                        }
                    }
                    // Uses yyyy-MM-dd, the same pattern as the date picker, so the date field
                    // holds one format whether loaded or picked, and sendData sends it unchanged.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String formatUnduh = sdf.format(new Date(teaching.getDate()));
                    status = teaching.getStatus();
                    ruang = teaching.getRoomId();
                    sPert = teaching.getType();
                    etLokasi.setText(teaching.getLocation());
                    etSks.setText(String.valueOf(credit));
                    etTanggal.setText(formatUnduh);
                    etWaktuMulai.setText(String.valueOf(teaching.getStartTime()));
                    etWaktuSelesai.setText(String.valueOf(teaching.getEndTime()));
                    etRencanaMateri.setText(String.valueOf(teaching.getMaterialPlan()));
                    etRealisasiMateri.setText(String.valueOf(teaching.getMaterial()));


                    // A non-empty stored file name is shown and the delete button appears in place
                    // of the format hint. A null or empty name shows the hint and hides the delete
                    // button.
                    if (teaching.getFile()!=null){
                        if (!teaching.getFile().isEmpty()){
                            tvFileName.setText(teaching.getFile());
                            formatFile.setVisibility(View.GONE);
                            btn_hapus.setVisibility(View.VISIBLE);
                        } else {
                            formatFile.setVisibility(View.VISIBLE);
                            btn_hapus.setVisibility(View.GONE);
                        }


                    }else {
                        formatFile.setVisibility(View.VISIBLE);
                        btn_hapus.setVisibility(View.GONE);
                    }
                    // Reference data is requested only after the detail has loaded. setSpinner
                    // needs status, ruang and sPert, which are set just above.
                    getReferenceData();
                }

                @Override
                public void onErrorRequest() {
                    Toast.makeText(JournalLectureActivity.this, "Maaf. Data yang dipilih tidak valid", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void afterCallbackRequest() {
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        }
    }

    public void getReferenceData(){
        final ReferenceDataRepository referenceDataRepository = new ReferenceDataRepository(token);
        new  RequestQueryAsyncTask(progressBar, token){
            @Override
            public void onCreateRequest() {
                // The response is kept as a raw string and parsed only when setSpinner runs.
                referenceDataResponse = referenceDataRepository.getJenisPert_Ruang();
                System.out.println("referenceDataResponse : "+referenceDataResponse);

            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return referenceDataRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                setSpinner();
            }

            @Override
            public void onErrorRequest() {
                Toast.makeText(JournalLectureActivity.this, "Maaf. Data yang dipilih tidak valid", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void afterCallbackRequest() {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the three spinners and preselects the rows that match the loaded teaching. Status
     * labels are fixed here, while room and meeting-type rows come from the reference JSON. Each
     * JSON-backed array gets one extra slot for a placeholder at index 0.
     */
    public void setSpinner() {
        try {
            sstatus = new String[]{"- Pilih Status -", "Terjadwal", "Selesai", "Diganti"};

            JSONObject jsonObject = new JSONObject(referenceDataResponse);
            JSONArray jsonJenPert = jsonObject.getJSONArray("jenis_pertemuan");
            JSONArray jsonRuang = jsonObject.getJSONArray("ruang");
            // For example, a "ruang" array of 3 rooms gives length-4 arrays: index 0 holds the
            // placeholder with ID " ", and index i holds room i-1 from the JSON.
            sRuang = new String[jsonRuang.length() + 1];
            sIDRuang = new String[jsonRuang.length() + 1];
            sjPertemuan = new String[jsonJenPert.length() + 1];
            sIDPertemuan = new String[jsonJenPert.length() + 1];


            // i runs to length inclusive of the placeholder, so JSON element i-1 lands at spinner
            // position i and stays aligned with its ID.
            for (int i = 0; i < jsonJenPert.length()+1; i++) {
                if (i == 0){
                    sjPertemuan[0] = "- Pilih Jenis Pertemuan -";
                    sIDPertemuan[0] = " ";
                }else {
                    JSONObject jsonObject1 = jsonJenPert.getJSONObject(i - 1);
                    sIDPertemuan[i] = jsonObject1.getString("id");
                    sjPertemuan[i] = jsonObject1.getString("name");
                }

            }

            for (int i = 0; i < jsonRuang.length()+1; i++) {
                if (i == 0){
                    sRuang[0] = "- Pilih Ruang -";
                    sIDRuang[0] = " ";
                }else {
                    JSONObject jsonObject2 = jsonRuang.getJSONObject(i - 1);
                    sRuang[i] = jsonObject2.getString("name");
                    sIDRuang[i] = jsonObject2.getString("id");
                }

            }


            ArrayAdapter<String> adapter_status = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sstatus);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sRuang);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sjPertemuan);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spRuangKuliah.setAdapter(adapter);
            spJenisKuliah.setAdapter(adapter2);
            spStatus.setAdapter(adapter_status);


            // Status is matched by its label text. Loaded status "Selesai" selects row 2. The loop
            // does not stop, so with duplicate labels the last match wins.
            for (int i = 0; i <sstatus.length; i++){
                if (status.equals(sstatus[i])){
                    spStatus.setSelection(i);
                }
            }

            // The room is matched by ID rather than by name. A room ID missing from the reference
            // list leaves the spinner on the placeholder.
            for (int i = 0; i <sIDRuang.length; i++){
                if (ruang.equals(sIDRuang[i])){
                    spRuangKuliah.setSelection(i);
                }
            }

            // The meeting type is matched against display names, not the ID array, so
            // teaching.getType() must equal a name from the reference data.
            for (int i = 0; i <sjPertemuan.length; i++){
                if (sPert.equals(sjPertemuan[i])){
                    spJenisKuliah.setSelection(i);
                }
            }
        } catch (NullPointerException e) {

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks run in order and stop at the first failure, which is flagged with a field error or a
     * message dialog. Only when every check passes does the confirmation dialog open, so at most
     * one problem shows per save attempt.
     */
    public void validate(){

        if (etPertemuan.getText().toString().isEmpty()){
            etPertemuan.setError("Pertemuan Kosong");
        } else if (etWaktuMulai.getText().toString().isEmpty()){
            etWaktuMulai.setError("Waktu Mulai Kosong");
        }else if (etWaktuSelesai.getText().toString().isEmpty()){
            etWaktuSelesai.setError("Waktu Selesai Kosong");
        }else if (spRuangKuliah.getSelectedItem() == null || spRuangKuliah.getSelectedItem().toString().equalsIgnoreCase("- Pilih Ruang -") || String.valueOf(spRuangKuliah.getSelectedItemId()).toString().equalsIgnoreCase(" ")){
            Dialog_view.showDialogMessage(this,"Ruang kuliah wajib diisi");
        } else if (spStatus.getSelectedItem().toString().equals("Selesai") && etRencanaMateri.getText().toString().isEmpty() && etRealisasiMateri.getText().toString().isEmpty()){
            Dialog_view.showDialogMessage(this,"Rencana Materi dan Realisasi Materi harus diisi");
        }else{
            konfirmasiDialog();
        }



    }

    /**
     * Builds the form fields for the update request, adds an optional file part, and sends both on
     * a background request. Spinner positions are used as indexes into sIDRuang and sIDPertemuan,
     * so setSpinner must have run, with its arrays in the same order as the adapters.
     */
    public void sendData(){
        final Map<String, String> data = new HashMap<>();
        data.put("idjadwal",String.valueOf(teaching.getId()));
        // Position 0 is the placeholder, whose ID is " ".
        data.put("idruang",sIDRuang[spRuangKuliah.getSelectedItemPosition()]);
        data.put("pertemuanke",etPertemuan.getText().toString());
        data.put("tgljadwal",etTanggal.getText().toString());
        data.put("sks", etSks.getText().toString());
        data.put("waktumulai",etWaktuMulai.getText().toString());
        data.put("waktuselesai",etWaktuSelesai.getText().toString());
        data.put("bahasan",etRealisasiMateri.getText().toString());
        data.put("rencanamateri",etRencanaMateri.getText().toString());
        // Status labels map to codes: Terjadwal to 0, Selesai to 1, Diganti to 2. The placeholder
        // matches none, so "statusperkuliahan" is then left out of the map.
        if (spStatus.getSelectedItem().toString().equals("Selesai")){
            data.put("statusperkuliahan","1");
        }else if (spStatus.getSelectedItem().toString().equals("Terjadwal")){
            data.put("statusperkuliahan","0");
        }else if (spStatus.getSelectedItem().toString().equals("Diganti")){
            data.put("statusperkuliahan","2");
        }
        data.put("lokasi", etLokasi.getText().toString());
        data.put("jenisjadwal",sIDPertemuan[spJenisKuliah.getSelectedItemPosition()]);
        // Sends the displayed file name text, which onActivityResult sets when a file is picked.
        data.put("namafile",tvFileName.getText().toString());

        final Map<String, File> fileMap = new HashMap<>();
        // A file is attached only after a pick in onActivityResult. The picked bitmap is
        // re-encoded at quality 95 into a new file whose extension comes from the picked path;
        // a picked file that does not decode as an image is attached as it is.
        if (filePhotoProfile != null || pathProfilePhoto!=null) {
            System.out.println("filePhotoProfile : " + filePhotoProfile);
            new BitmapUtils(bitmatOriProfilePhoto);
            // A new target file is created only when both a path and a decoded bitmap exist. Its
            // suffix is "." plus the picked file's extension, for example ".png" for photo.png.
            if (pathProfilePhoto !=null && bitmatOriProfilePhoto != null) {
                try {
                    filePhotoProfile = ImageFilePathUtils.createImageFile("." + getFileExtension(pathProfilePhoto));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmatOriProfilePhoto != null) {
                BitmapUtils.encode(this, filePhotoProfile, bitmatOriProfilePhoto, DEFAULT_QUALITY_IMAGE);
            } else if (pathProfilePhoto != null) {
                filePhotoProfile = new File(pathProfilePhoto);
            }
            fileMap.put("file", filePhotoProfile);
        }

        final StudyRepository studyRepository = new StudyRepository(token);
        // This task runs on AsyncTask's default serial executor and is built without the token,
        // unlike the load requests; it is given the form, since inside it "data" names its field.
        new RequestQueryAsyncTask(progressBar, data){
            @Override
            public void onCreateRequest() {
                resSukses = studyRepository.updateTeaching(data,fileMap);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return studyRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The success toast is posted to the UI thread with runOnUiThread and
                        // shows the text the server returned for the update.
                        ToastNotification.success(JournalLectureActivity.this,resSukses, (short) 0);
                    }
                });

            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
                // After the request, a message is built from the repository's system status.
                ApplicationUtils.toastMessage(getApplicationContext(), getSystem());
            }
        }.execute();
    }

    /**
     * Takes the text after the last dot of the file name only, so dots in folder names are
     * ignored. For example, scan.PDF gives "PDF", archive.tar.gz gives "gz", and /a.b/photo gives
     * "".
     */
    private String getFileExtension(String pathProfilePhoto) {
        File file = new File(pathProfilePhoto);
        String fileName = file.getName();
        String ext;
        int mid= fileName.lastIndexOf(".");
        if (mid == -1){
            ext = "";
        } else {
            ext=fileName.substring(mid+1); //get file extention
        }
        return  ext;
    }

    @OnClick(R.id.btn_back) public void btn_back(){
        onBackPressed();
    }

    /**
     * Opens the picker on today's date, not on the date already in the field. A chosen date is
     * written back as yyyy-MM-dd, replacing the loaded value.
     */
    @OnClick(R.id.etTanggalJadwal) public void setEtTanggalJadwal() {
        final Calendar myCalendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                etTanggal.setText(sdf.format(myCalendar.getTime()));
            }
        };
        new DatePickerDialog(JournalLectureActivity.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.btn_file) public void btn_pilih_file(){
        // Accepts images and PDFs. The result always goes through BitmapFactory.decodeFile, so
        // only images are re-encoded; any other file is uploaded as it is.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        String[] mimeTypes = {"image/*", "application/pdf"};

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and cancelled picks, so an earlier pick stays in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Both the file path and the decoded bitmap are kept in fields; sendData later chooses
            // between re-encoding and attaching the raw file based on them.
            pathProfilePhoto = ImageFilePathUtils.getPath(this, data.getData());
            bitmatOriProfilePhoto = BitmapFactory.decodeFile(pathProfilePhoto);
            bitmatOriProfilePhoto = CameraUtils.rotateImageIfRequired(pathProfilePhoto, bitmatOriProfilePhoto);
            Uri myUri = Uri.fromFile(new File(data.getData().getPath()));
            MimeTypeMap.getFileExtensionFromUrl(myUri.toString());
            String result1 = new File(data.getData().getPath()).getName();
            // The label shown and later sent as "namafile" is the last segment of the URI path
            // with ".jpg" added. For example, a segment "doc" shows as doc.jpg.
            tvFileName.setText(result1+".jpg");
        }
    }

    @OnClick(R.id.btn_save) public void btn_save(){
        // Saving always goes through validation first; the request only starts from the
        // confirmation dialog.
        validate();

    }

    /**
     * "Ya" starts sendData. "Tidak" calls finish, which closes the whole activity and discards
     * unsaved edits.
     */
    public void konfirmasiDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(JournalLectureActivity.this);
        builder.setMessage("Apakah anda yakin akan menyimpan data ini?");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sendData();

            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
