package com.nortalix.pratapgarhmandi.dailyrate;

/**
 * Holds one row's fields: Hindi and English names, low and high values, arrival, and news text.
 * Unset fields stay null.
 */
public class GetDataAdapter {

    String hindi;
    String news;
    String subject;
    
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public String gethindi() {
        return this.hindi;
    }

    String name;
    String english;
    String low;
    String high;
    String arival;
    public void sethindi(String member_name) {
        this.hindi = member_name;
    }

    public String getenglish() {
        return this.english;
    }

    public void setenglish(String class_name) {
        this.english = class_name;
    }
    
    public String getlow() {
        return this.low;
    }
    
    public void setlow(String degree_name) {
        this.low = degree_name;
    }
    
    public String gethigh() {
        return this.high;
    }
    
    public void sethigh(String exp_name) {
        this.high = exp_name;
    }
    
    public String getarival() {
        return this.arival;
    }
    
    public void setarival(String part_name) {
        this.arival = part_name;
    }

    public String getnews() {
        return this.news;
    }

    public void setnews(String addmess) {
        this.news = addmess;
    }
    /**
     * Defaults to 0 when never set.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
