/*
 * Holds one tip's fields, filled through setters. Category has a setter but no getter, so it can
 * be read only through toString.
 */
package com.peltalia.pregnancyperiodtipstamil.utils;

/**
 * One tip from all_verses.xml: its text, the book, chapter and number of its heading, and its
 * category.
 */
public class SingleVerse {
    private String verse;
    private String book;
    private String chapter;
    private String verseno;
    private String category;

    public String getVerse() {
        return verse;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getVerseno() {
        return verseno;
    }

    public void setVerseno(String verseno) {
        this.verseno = verseno;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Builds debug text with every field; a field that was never set prints as null.
        return "SingleVerse{verse=" + verse + ", book=" + book + ", chapter=" + chapter
                + ", verseno=" + verseno + ", category=" + category + "}";
    }
}
