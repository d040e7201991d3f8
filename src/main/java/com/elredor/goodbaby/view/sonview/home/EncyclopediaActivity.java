/*
 * Encyclopedia entry detail screen: same layout and display as DetailsActivity, with only the
 * request replaced.
 */
package com.elredor.goodbaby.view.sonview.home;

import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Articledetailsentity;

import rx.Observable;

/**
 * 百科详情：与文章详情同一页面，经getDetailsBk获取
 */
public class EncyclopediaActivity extends DetailsActivity {

    @Override
    protected Observable<? extends Articledetailsentity> getDetails(String articleID) {
        // Called from the inherited showDetails, so the subscription and failure handling stay the
        // same.
        return ApiRetrofit.getInstance().getApiService().getDetailsBk(articleID);
    }
}
