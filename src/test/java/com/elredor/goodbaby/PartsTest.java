/*
 * Binds adapter rows by hand and reuses one view holder per adapter across several records. This
 * checks that each bind resets what an earlier record set. Records are parsed from JSON with Gson,
 * so a test can leave a field out entirely, as the third fund record and the third group do.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.elredor.goodbaby.adapter.FundrecordsAdapter;
import com.elredor.goodbaby.adapter.LeaguetableAdapter;
import com.elredor.goodbaby.adapter.LineupAdapter;
import com.elredor.goodbaby.entity.CapitalRecord;
import com.elredor.goodbaby.entity.Lineupentity;
import com.elredor.goodbaby.entity.Scoreentity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

/** Parts no screen reaches: a row bound again, as when it is recycled, for another record. */
public class PartsTest extends UserTestSupport {

    /**
     * The TypeToken keeps the generic list type at runtime, so Gson builds each element as the
     * entity class instead of as a generic map.
     */
    private static <T> T json(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void recycledRowsKeepNothingOfTheirLastRecordAndAnUntypedGroupHasNoTitle() {
        // Wrapping the context in AppTheme lets the inflated rows resolve the app's theme
        // attributes.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(context(), R.style.AppTheme));

        FundrecordsAdapter funds = new FundrecordsAdapter(parent.getContext());
        // The statuses are "3", then "9", then none at all.
        funds.setDatas(json("[{\"status\":\"3\"},{\"status\":\"9\"},{}]", new TypeToken<List<CapitalRecord.InfoBean.MessageListBean>>() {}));
        FundrecordsAdapter.MyViewHolder fund = funds.onCreateViewHolder(parent, 0);
        // The one holder is bound to rows 0, 1 and 2 in turn. Only status "3" gives the failure
        // label, so rows 1 and 2 must clear the text that row 0 set.
        for (int i = 0; i < 3; i++) {
            funds.onBindViewHolder(fund, i);
            assertEquals("row " + i, i == 0 ? "提现失败" : "", text(fund.itemView, R.id.typename));
        }

        LineupAdapter lineup = new LineupAdapter(parent.getContext());
        lineup.setDatas(json("[{\"playerName\":\"A\"},{\"playerName\":\"B\"}]", new TypeToken<List<Lineupentity.InfoBean.FirstBean.ZhuduiBean>>() {}),
                json("[{\"playerName\":\"C\"}]", new TypeToken<List<Lineupentity.InfoBean.SubstituteBean.ZhuduiBeanX>>() {}));
        LineupAdapter.MyViewHolder row = lineup.onCreateViewHolder(parent, 0);
        // The substitute list has one entry, so index 0 fills playerNames with "C", while index 1
        // has no substitute and must clear it again.
        lineup.onBindViewHolder(row, 0);
        lineup.onBindViewHolder(row, 1);
        assertEquals("B", text(row.itemView, R.id.playerName));
        assertEquals("", text(row.itemView, R.id.playerNames));

        LeaguetableAdapter table = new LeaguetableAdapter(parent.getContext());
        // The groups have type "A", then an empty type, then no type at all.
        table.setDatas(json("[{\"groupType\":\"A\",\"data\":[]},{\"groupType\":\"\",\"data\":[]},{\"data\":[]}]", new TypeToken<List<Scoreentity.InfoBean>>() {}));
        LeaguetableAdapter.MyViewHolder group = table.onCreateViewHolder(parent, 0);
        // Only the group with a non-empty type keeps its title visible. The empty and the missing
        // type must hide it as GONE, not INVISIBLE.
        for (int i = 0; i < 3; i++) {
            table.onBindViewHolder(group, i);
            assertEquals("group " + i, i == 0 ? View.VISIBLE : View.GONE, group.itemView.findViewById(R.id.titleid).getVisibility());
        }
    }
}
