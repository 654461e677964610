/*
 * Lookup type built on BaseStringBehaviour that also points to the BillTypeGroup it belongs to;
 * the group is null until it is set.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

public class BillType extends BaseStringBehaviour implements Serializable {
    private BillTypeGroup billTypeGroup;

    public BillTypeGroup getBillTypeGroup() {
        return billTypeGroup;
    }

    public void setBillTypeGroup(BillTypeGroup billTypeGroup) {
        this.billTypeGroup = billTypeGroup;
    }
}
