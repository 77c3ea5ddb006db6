/*
 * Carries the rule that initSdk parses from the init reply's obj with fastjson and stores through
 * InfoUtil.setCurrentRule. The same obj text is also copied into the string switch map given to
 * DomainUtility, so these keys appear there as well. Every field is a String: fastjson fills those
 * the reply names and leaves the rest null, and readers compare or parse the text themselves.
 */
package com.obbedex.sdk.ft_auth.bean;

/**
 * The real-name rule of the current game, as the rule server gives it: trystate "1" allows guests;
 * rz* the real-name check, role* the play-time rules, w0..w7 the time windows of each weekday.
 */
public class RuleBeanForAuth {
    /**
     * Text, not a flag: a reader tests the string, and a reply without this key leaves it null.
     */
    private String trystate;
    private String roleCTRange;
    private String roleCTS;
    private String roleCTSt;
    private String roleCTWW;
    private String roleTRange;
    private String roleTSt;
    private String roleTWW;
    private String roleWSt;
    /**
     * Kept as a String like every field here, so any numeric use must parse it and cope with null.
     */
    private String rzPayTipAmount;
    private String rzRule;
    private String rzState;
    /**
     * A separate key from trystate; the two are filled and read independently.
     */
    private String tryLogin;
    private String tryPay;
    /**
     * w0 through w7 are eight distinct keys, each filled only if the reply carries it.
     */
    private String w0;
    private String w1;
    private String w2;
    private String w3;
    private String w4;
    private String w5;
    private String w6;
    private String w7;
    /**
     * The accessors keep this field's lower-case first letter (getnCTCWRule, settCWRule), matching
     * the spelling of the field itself rather than the usual capitalised form.
     */
    private String nCTCWRule;
    private String tCWRule;
    private String tRWRule;

    /**
     * Plain accessors; fastjson calls the setters while parsing, so none of them may change or
     * check the value.
     */
    public String getTrystate() {
        return trystate;
    }

    public void setTrystate(String trystate) {
        this.trystate = trystate;
    }

    public String getRoleCTRange() {
        return roleCTRange;
    }

    public void setRoleCTRange(String roleCTRange) {
        this.roleCTRange = roleCTRange;
    }

    public String getRoleCTS() {
        return roleCTS;
    }

    public void setRoleCTS(String roleCTS) {
        this.roleCTS = roleCTS;
    }

    public String getRoleCTSt() {
        return roleCTSt;
    }

    public void setRoleCTSt(String roleCTSt) {
        this.roleCTSt = roleCTSt;
    }

    public String getRoleCTWW() {
        return roleCTWW;
    }

    public void setRoleCTWW(String roleCTWW) {
        this.roleCTWW = roleCTWW;
    }

    public String getRoleTRange() {
        return roleTRange;
    }

    public void setRoleTRange(String roleTRange) {
        this.roleTRange = roleTRange;
    }

    public String getRoleTSt() {
        return roleTSt;
    }

    public void setRoleTSt(String roleTSt) {
        this.roleTSt = roleTSt;
    }

    public String getRoleTWW() {
        return roleTWW;
    }

    public void setRoleTWW(String roleTWW) {
        this.roleTWW = roleTWW;
    }

    public String getRoleWSt() {
        return roleWSt;
    }

    public void setRoleWSt(String roleWSt) {
        this.roleWSt = roleWSt;
    }

    public String getRzPayTipAmount() {
        return rzPayTipAmount;
    }

    public void setRzPayTipAmount(String rzPayTipAmount) {
        this.rzPayTipAmount = rzPayTipAmount;
    }

    public String getRzRule() {
        return rzRule;
    }

    public void setRzRule(String rzRule) {
        this.rzRule = rzRule;
    }

    public String getRzState() {
        return rzState;
    }

    public void setRzState(String rzState) {
        this.rzState = rzState;
    }

    public String getTryLogin() {
        return tryLogin;
    }

    public void setTryLogin(String tryLogin) {
        this.tryLogin = tryLogin;
    }

    public String getTryPay() {
        return tryPay;
    }

    public void setTryPay(String tryPay) {
        this.tryPay = tryPay;
    }

    public String getW0() {
        return w0;
    }

    public void setW0(String w0) {
        this.w0 = w0;
    }

    public String getW1() {
        return w1;
    }

    public void setW1(String w1) {
        this.w1 = w1;
    }

    public String getW2() {
        return w2;
    }

    public void setW2(String w2) {
        this.w2 = w2;
    }

    public String getW3() {
        return w3;
    }

    public void setW3(String w3) {
        this.w3 = w3;
    }

    public String getW4() {
        return w4;
    }

    public void setW4(String w4) {
        this.w4 = w4;
    }

    public String getW5() {
        return w5;
    }

    public void setW5(String w5) {
        this.w5 = w5;
    }

    public String getW6() {
        return w6;
    }

    public void setW6(String w6) {
        this.w6 = w6;
    }

    public String getW7() {
        return w7;
    }

    public void setW7(String w7) {
        this.w7 = w7;
    }

    public String getnCTCWRule() {
        return nCTCWRule;
    }

    public void setnCTCWRule(String nCTCWRule) {
        this.nCTCWRule = nCTCWRule;
    }

    public String gettCWRule() {
        return tCWRule;
    }

    public void settCWRule(String tCWRule) {
        this.tCWRule = tCWRule;
    }

    public String gettRWRule() {
        return tRWRule;
    }

    public void settRWRule(String tRWRule) {
        this.tRWRule = tRWRule;
    }
}
