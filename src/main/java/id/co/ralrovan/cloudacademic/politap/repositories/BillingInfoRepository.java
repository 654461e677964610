/*
 * Wraps the finance endpoints. Reads of bills, payments, payment details, payment methods, active
 * virtual accounts and information come back as typed lists. Generating or cancelling a virtual
 * account, checking the payment method or deposit, and paying from the deposit return the raw
 * reply string. Every call builds a new query with the stored token, keeps it in the inherited
 * requestQuery field and reads the result at once. Student-scoped reads append studentInfo through
 * Strings.nullToEmpty, while generateVA and payWithDeposit pass personId through
 * Strings.emptyToNull instead.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.finances.Bill;
import id.co.ralrovan.cloudacademic.politap.models.finances.Payment;
import id.co.ralrovan.cloudacademic.politap.models.finances.PaymentDetail;
import id.co.ralrovan.cloudacademic.politap.models.finances.PaymentInformation;
import id.co.ralrovan.cloudacademic.politap.models.finances.SwitchingBank;
import id.co.ralrovan.cloudacademic.politap.models.finances.VirtualAccount;

import java.util.List;

public class BillingInfoRepository extends Repository
{

    public BillingInfoRepository(String token)
    {
        super(token);
    }

    /**
     * isPayOf is already a String, so String.valueOf resolves to the Object overload, and a null
     * argument is sent as the text "null" rather than left out.
     */
    public List<Bill> getBillingInfo(String studentInfo, String isPayOf)
    {
        requestQuery = new RequestQueryFactory<>("finance/bill/" + Strings.nullToEmpty(studentInfo), Bill.class)
                .token(this.token)
                .data(new DataFactory().add("isPayOf", String.valueOf(isPayOf)).get())
                .build();
        return requestQuery.getMany();
    }

    public List<Payment> getPayment(String studentInfo)
    {
        requestQuery = new RequestQueryFactory<>("finance/payment/" + Strings.nullToEmpty(studentInfo), Payment.class)
                .token(this.token)
                .build();

        return requestQuery.getMany();
    }

    /**
     * The int studentYear is converted with String.valueOf and sent under the field name transId;
     * for example, 7 is sent as "7".
     */
    public List<PaymentDetail> getPaymentDetail(String studentInfo, int studentYear)
    {
        requestQuery = new RequestQueryFactory<>("finance/paymentDetail/" + Strings.nullToEmpty(studentInfo), PaymentDetail.class)
                .token(this.token)
                .data(new DataFactory().add("transId", String.valueOf(studentYear)).get())
                .build();

        return requestQuery.getMany();
    }

    /**
     * Payment options are read as SwitchingBank objects, and no student segment is added to the
     * path.
     */
    public List<SwitchingBank> getPaymentMethod()
    {
        requestQuery = new RequestQueryFactory<>("finance/getMethod/", SwitchingBank.class)
                .token(this.token)
                .build();

        return requestQuery.getMany();
    }

    public List<VirtualAccount> getVaList()
    {
        requestQuery = new RequestQueryFactory<>("finance/getVaAktif/", VirtualAccount.class)
                .token(this.token)
                .build();

        return requestQuery.getMany();
    }

    public List<PaymentInformation> getInformation()
    {
        requestQuery = new RequestQueryFactory<>("finance/getInformation/", PaymentInformation.class)
                .token(this.token)
                .build();

        return requestQuery.getMany();
    }

    /**
     * The bill id goes out as tagihan (the same field payWithDeposit uses) and the bank name as
     * switchingbank. The server's reply is returned unparsed.
     */
    public String generateVA(String personId, String idTagihan, String nameBank)
    {
        requestQuery = new RequestQueryFactory<>("finance/generateVA/" + Strings.emptyToNull(personId))
                .token(this.token)
                .data(new DataFactory().add("tagihan", idTagihan).add("switchingbank", nameBank).get())
                .build();

        return requestQuery.getRawData();
    }

    /**
     * Sends only idva, to the finance/generateVA/ path with no person segment, and returns the raw
     * reply for the caller to read.
     */
    public String cancelVA(String idva)
    {
        requestQuery = new RequestQueryFactory<>("finance/generateVA/")
                .token(this.token)
                .data(new DataFactory().add("idva", idva).get())
                .build();

        return requestQuery.getRawData();
    }

    /**
     * Neither this method nor cekDeposit parses the reply; callers get the raw string as sent.
     */
    public String cekPayMethod()
    {
        requestQuery = new RequestQueryFactory<>("finance/cekPaymentMethod/")
                .token(this.token)
                .build();

        return requestQuery.getRawData();
    }

    /**
     * The deposit of the same student as the bills (a parent's chosen child; empty for a student).
     */
    public String cekDeposit(String studentInfo)
    {
        requestQuery = new RequestQueryFactory<>("finance/deposit/" + Strings.nullToEmpty(studentInfo))
                .token(this.token)
                .build();

        return requestQuery.getRawData();
    }

    public String payWithDeposit(String personId, String idTagihan)
    {
        requestQuery = new RequestQueryFactory<>("finance/payment-with-deposit/" + Strings.emptyToNull(personId))
                .token(this.token)
                .data(new DataFactory().add("tagihan", idTagihan).get())
                .build();

        return requestQuery.getRawData();
    }

}
