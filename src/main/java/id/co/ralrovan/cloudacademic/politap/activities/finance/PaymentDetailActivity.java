/*
 * Shows a payment-detail layout as a PrivateController screen and binds its annotated views; no
 * data is loaded or filled in here.
 */
package id.co.ralrovan.cloudacademic.politap.activities.finance;

import android.os.Bundle;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.controllers.PrivateController;

public class PaymentDetailActivity extends PrivateController {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detail_payment);
        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the layout that is already inflated.
        ButterKnife.bind(this);

    }

}
