package com.elredor.goodbaby.entity;

/**
 * 百科分类文章列表（与首页文章列表同一结构，InfoBean即Articleentity.InfoBean）
 */
public class Encyclopediaentity extends Articleentity {
}
