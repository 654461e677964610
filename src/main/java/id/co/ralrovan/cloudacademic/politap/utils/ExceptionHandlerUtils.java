package id.co.ralrovan.cloudacademic.politap.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import id.co.ralrovan.cloudacademic.politap.activities.ErrorRecoveryActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught exception handler that hands the stack trace and device details to
 * ErrorRecoveryActivity, then ends the process.
 */
public class ExceptionHandlerUtils implements Thread.UncaughtExceptionHandler {
    private final Activity context;

    private String LINESPARATOR = "\n";

    public ExceptionHandlerUtils(Activity context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // Captures the full stack trace as text for the report.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        String errorReport = stringWriter.toString();

        String brand;
        String braLinesparator;
        String device;
        String devLinesparator;
        String model;
        String modLinesparator;
        String id;
        String idLinesparator;
        String product;
        String proLinesparator;
        String sdk;
        String sdkLinesparator;
        String release;
        String relLinesparator;
        String incremental;
        String incLinesparator;

        // DEVICE
        brand = Build.BRAND;
        braLinesparator = LINESPARATOR;
        device =  Build.DEVICE;
        devLinesparator = LINESPARATOR;
        model =  Build.MODEL;
        modLinesparator = LINESPARATOR;
        id =  Build.ID;
        idLinesparator = LINESPARATOR;
        product =  Build.PRODUCT;
        proLinesparator = LINESPARATOR;

        // FRAMEWORK

        sdk = Build.VERSION.SDK;
        sdkLinesparator = LINESPARATOR;
        release = Build.VERSION.RELEASE;
        relLinesparator = LINESPARATOR;
        incremental = Build.VERSION.INCREMENTAL;
        incLinesparator = LINESPARATOR;

        // The report goes in the "error" extra; ErrorRecoveryActivity must read that key.
        Intent intent = new Intent(context, ErrorRecoveryActivity.class);
        intent.putExtra("error", "" +
                "############### ERROR ###############" + "\n\n" +
                errorReport + "\n" +
                "######### DEVICE INFORMATION #########" + "\n" +
                "Brand : " + brand + braLinesparator +
                "Device : " + device + devLinesparator +
                "Model : " + model + modLinesparator +
                "Id : " + id + idLinesparator +
                "Product : " + product + proLinesparator +
                "\n" +
                "######### FRAMEWARE #########" + "\n" +
                "Sdk : " + sdk + sdkLinesparator +
                "Release : " + release + relLinesparator +
                "Incremental : " +incremental + incLinesparator);
        // The activity must be started before the process is killed below; the order matters.
        context.startActivity(intent);

        // Kills the failed process so the app does not keep running in a broken state; exit code
        // 10 is a backup.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
