/*
 * Stores the music list of a DeepResponse as one JSON string column, using Gson in both
 * directions. The TypeToken keeps the element type, so entries read back as Music objects rather
 * than generic maps.
 */
package com.lormetix.edulearnaid.function.aichat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * musci对象用于解析musicList集合
 */

public class MusicListConverter implements PropertyConverter<ArrayList<Music>, String> {
    private Type type = new TypeToken<ArrayList<Music>>(){}.getType();
    @Override
    public ArrayList<Music>  convertToEntityProperty(String databaseValue) {

        return new Gson().fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(ArrayList<Music>  entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
