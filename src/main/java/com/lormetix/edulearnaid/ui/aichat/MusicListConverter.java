/*
 * Lets greenDAO store an ArrayList<Music> property as a single JSON string column, using Gson in
 * both directions.
 */
package com.lormetix.edulearnaid.ui.aichat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * ArrayList greendao 转换
 */

public class MusicListConverter implements PropertyConverter<ArrayList<Music>, String> {
    /**
     * TypeToken captures the full generic type, which a class literal cannot express after
     * erasure, so Gson rebuilds Music objects rather than untyped maps.
     */
    private Type type;
    public MusicListConverter() {
        type = new TypeToken<ArrayList<Music>>() {
        }.getType();
    }
    @Override
    public ArrayList<Music> convertToEntityProperty(String databaseValue) {
        //拿到数据后使用Gson转化成对应的集合数据对象
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, type);
    }
    @Override
    public String convertToDatabaseValue(ArrayList<Music> entityProperty) {
        //首先需要一个Gson对象
        Gson gson = new Gson();
        //然后将对象转换成String类型
        String json = gson.toJson(entityProperty);
        return json;
    }
}
