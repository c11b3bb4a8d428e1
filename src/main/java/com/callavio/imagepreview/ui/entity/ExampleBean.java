/*
 * Serializable holder of four public strings, so it can be put into an Intent or Bundle.
 */
package com.callavio.imagepreview.ui.entity;

import java.io.Serializable;

public class ExampleBean implements Serializable {
    public String id, sourceUrl, sourceLanguage, targetLanguage;
}
