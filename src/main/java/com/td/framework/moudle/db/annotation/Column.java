package com.td.framework.moudle.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description ：标记实体字段对应的列，name 为列名；isId 为主键，autoGen 为主键由数据库自增生成
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    String name();

    boolean isId() default false;

    boolean autoGen() default true;
}
