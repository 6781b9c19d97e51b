package com.landano.model;

import java.io.Serializable;

/**
 * One bank account row, also used for complaint rows.
 *
 * Both forms take id, img, bankName, holder_name, ifscCode, accNo, branchName in that order, the
 * order BankDetailAdapter reads them back in; the eight-argument form adds a marker that is not
 * kept. MyComplainFragment passes (name, email, mobileno, status, complaint, reply, priority) to
 * the seven-argument form.
 */
public class BankDetailData implements Serializable {

    String id,img,bankName,holder_name,ifscCode,accNo,branchName;

    public BankDetailData(String id, String img, String bankName, String holder_name, String ifscCode, String accNo, String branchName) {
        this.id = id;
        this.img = img;
        this.bankName = bankName;
        this.holder_name = holder_name;
        this.ifscCode = ifscCode;
        this.accNo = accNo;
        this.branchName = branchName;
    }

    public BankDetailData(String id, String img, String bankName, String holder_name, String ifscCode, String accNo, String branchName, String marker) {
        this(id, img, bankName, holder_name, ifscCode, accNo, branchName);
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getBankName() {
        return bankName;
    }

    public String getHolder_name() {
        return holder_name;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getBranchName() {
        return branchName;
    }

    /** The complaint's priority: MyComplainFragment passes it last, where the bank form has the branch. */
    public String getPriority() {
        return branchName;
    }
}
