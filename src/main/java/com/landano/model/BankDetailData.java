package com.landano.model;

/**
 * One bank account row (also reused for complaint rows).
 *
 * Both forms take the bank values in the order id, img, bankName, holder_name, ifscCode, accNo,
 * branchName, which is the order BankDetailAdapter reads them back in. The eight-argument form
 * only adds a marker string, which is not kept.
 *
 * The seven-argument form also keeps its last argument as priority, because MyComplainFragment
 * passes (name, email, mobileno, status, complaint, reply, priority) and MyComplainAdapter shows
 * getId() as the name and getPriority() for the last value.
 */
public class BankDetailData {

    String id,img,bankName,holder_name,ifscCode,accNo,branchName,priority;

    public BankDetailData(String id, String img, String bankName, String holder_name, String ifscCode, String accNo, String branchName) {
        this.id = id;
        this.img = img;
        this.bankName = bankName;
        this.holder_name = holder_name;
        this.ifscCode = ifscCode;
        this.accNo = accNo;
        this.branchName = branchName;
        this.priority = branchName;
    }

    public BankDetailData(String id, String img, String bankName, String holder_name, String ifscCode, String accNo, String branchName, String marker) {
        this.id = id;
        this.img = img;
        this.bankName = bankName;
        this.holder_name = holder_name;
        this.ifscCode = ifscCode;
        this.accNo = accNo;
        this.branchName = branchName;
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

    public String getPriority() {
        return priority;
    }
}
