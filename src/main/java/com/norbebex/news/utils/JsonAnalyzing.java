/*
 * Keeps one package-private static Gson instance for classes in this package.
 */
package com.norbebex.news.utils;

import com.google.gson.Gson;

/**
 * 类的职责：
 * 持有共用的Gson实例
 *
 */
public class JsonAnalyzing {

    static Gson gson=new Gson();

}
