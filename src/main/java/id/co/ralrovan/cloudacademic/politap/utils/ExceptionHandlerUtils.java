/*
 * Handles an uncaught exception by combining its stack trace and the device's Build details into
 * one text report. The report is passed as the "error" extra to ErrorRecoveryActivity, and the
 * current process then ends. The whole report is built before the activity starts, and the process
 * is killed only after startActivity returns.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import id.co.ralrovan.cloudacademic.politap.activities.ErrorRecoveryActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandlerUtils implements Thread.UncaughtExceptionHandler {
    /**
     * This Activity is the launch point for the recovery intent.
     */
    private final Activity context;

    private String LINESPARATOR = "\n";

    public ExceptionHandlerUtils(Activity context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // Printing the trace into a StringWriter captures the full trace, including any causes, as
        // one string.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        String errorReport = stringWriter.toString();

        String brand;
        String device;
        String model;
        String id;
        String product;
        String sdk;
        String release;
        String incremental;

        // DEVICE
        brand = Build.BRAND;
        device =  Build.DEVICE;
        model =  Build.MODEL;
        id =  Build.ID;
        product =  Build.PRODUCT;

        // FRAMEWORK

        sdk = Build.VERSION.SDK;
        release = Build.VERSION.RELEASE;
        incremental = Build.VERSION.INCREMENTAL;

        Intent intent = new Intent(context, ErrorRecoveryActivity.class);
        intent.putExtra("error", "" +
                "############### ERROR ###############" + "\n\n" +
                errorReport + "\n" +
                "######### DEVICE INFORMATION #########" + "\n" +
                "Brand : " + brand + LINESPARATOR +
                "Device : " + device + LINESPARATOR +
                "Model : " + model + LINESPARATOR +
                "Id : " + id + LINESPARATOR +
                "Product : " + product + LINESPARATOR +
                "\n" +
                "######### FRAMEWARE #########" + "\n" +
                "Sdk : " + sdk + LINESPARATOR +
                "Release : " + release + LINESPARATOR +
                "Incremental : " +incremental + LINESPARATOR);
        context.startActivity(intent);

        // Killing the process right after launching the recovery screen keeps the crashed state
        // from running on. System.exit with status 10 runs only if the kill has not already ended
        // the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
