/*
 * Serializable holder for three layout ids used by member pages: sign-in, earning points and
 * exchange. Each id has a plain getter and setter with no checks.
 */
package model.bean;

import java.io.Serializable;

/**
 * Description:会员相关布局ID
 */
public class MemberSettingBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = -4728031404602584169L;

    private int signLayoutId;

    private int earnPointsLayoutId;

    private int exchangeLayoutId;

    public int getSignLayoutId() {
        return signLayoutId;
    }

    public void setSignLayoutId(int signLayoutId) {
        this.signLayoutId = signLayoutId;
    }

    public int getEarnPointsLayoutId() {
        return earnPointsLayoutId;
    }

    public void setEarnPointsLayoutId(int earnPointsLayoutId) {
        this.earnPointsLayoutId = earnPointsLayoutId;
    }

    public int getExchangeLayoutId() {
        return exchangeLayoutId;
    }

    public void setExchangeLayoutId(int exchangeLayoutId) {
        this.exchangeLayoutId = exchangeLayoutId;
    }
}
