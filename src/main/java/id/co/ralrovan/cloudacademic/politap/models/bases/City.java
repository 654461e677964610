/*
 * Integer-keyed place that has a level and links to another City as its province, so places form a
 * chain; getProvince returns null when no parent was set.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

public class City extends BaseIntegerBehaviour implements Serializable {
    private int level;
    private City province;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public City getProvince() {
        return province;
    }

    public void setProvince(City province) {
        this.province = province;
    }
}
