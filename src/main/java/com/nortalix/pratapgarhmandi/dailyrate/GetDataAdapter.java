/*
 * Holds one row of market data as plain strings: Hindi and English crop names, low and high rates,
 * arrival, news, name and subject. It adds an int view type. Every field except subject has a
 * getter and setter that do no checks, so an unset string reads as null and the view type as 0.
 * The rate adapter reads the rate fields, and the other list adapter reads only news.
 */
package com.nortalix.pratapgarhmandi.dailyrate;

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
    public void sethindi(String hindi) {
        this.hindi = hindi;
    }

    public String getenglish() {
        return this.english;
    }

    public void setenglish(String english) {
        this.english = english;
    }
    
    public String getlow() {
        return this.low;
    }
    
    public void setlow(String low) {
        this.low = low;
    }
    
    public String gethigh() {
        return this.high;
    }
    
    public void sethigh(String high) {
        this.high = high;
    }
    
    public String getarival() {
        return this.arival;
    }
    
    public void setarival(String arival) {
        this.arival = arival;
    }

    public String getnews() {
        return this.news;
    }

    public void setnews(String news) {
        this.news = news;
    }
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
