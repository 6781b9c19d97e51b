package com.landano.model;

/**
 * One testimonial, or one received wallet transfer. The testimonial form fills id, member_name,
 * user_phone, user_mail, title, description, date and status; the transfer form fills id,
 * member_name, to_wallet, from_wallet, amount and date. Fields of the other form stay null.
 */
public class MyTestimonialData {

    String id,member_name,user_phone,user_mail,title,description,date,status,to_wallet,from_wallet,amount;

    public MyTestimonialData(String id, String member_name, String user_phone, String user_mail, String title, String description, String date, String status) {
        this.id = id;
        this.member_name = member_name;
        this.user_phone = user_phone;
        this.user_mail = user_mail;
        this.title = title;
        this.description = description;
        this.date = date;
        this.status = status;
    }

    public MyTestimonialData(String id, String member_name, String to_wallet, String from_wallet, String amount, String date) {
        this.id = id;
        this.member_name = member_name;
        this.to_wallet = to_wallet;
        this.from_wallet = from_wallet;
        this.amount = amount;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTo_wallet() {
        return to_wallet;
    }

    public String getFrom_wallet() {
        return from_wallet;
    }

    public String getAmount() {
        return amount;
    }
}
