package com.elredor.goodbaby.entity;

/**
 * 百科详情（与文章详情同一结构，content为html）
 */
public class Encyclopediadetailsentity extends Articledetailsentity {
}
