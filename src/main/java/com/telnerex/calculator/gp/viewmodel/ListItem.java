/*
 * Data-binding item pairing a title with content, both set only by the two-argument constructor
 * and left null by the empty one.
 */
package com.telnerex.calculator.gp.viewmodel;

public class ListItem extends android.databinding.BaseObservable {
    private String title,content;

    public ListItem(){

    }
    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
    public ListItem(String title,String content){
        this.title=title;
        this.content=content;
    }
}
