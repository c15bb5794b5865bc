package com.kakao.topkber.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.application.App;
import com.kakao.common.input.ImageLoader;
import com.kakao.topkber.R;
import com.kakao.topkber.fragment.BrokerOverviewFragment;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.util.StringUtils;

/**
 * Shows a broker's card with name, company, introduction and a QR-code image, built from the
 * NewBrokerDetails in the "brokerDetail" extra. The activity registers itself with App on create
 * and removes itself on destroy. A long press on the card container opens a context menu. Its save
 * entry runs BrokerCardSaveTask on a new thread, and its cancel entry only closes the menu. If the
 * extra is missing, the bare layout is shown with no listeners and no context menu.
 */
public class BrokerCardActivity extends AppCompatActivity {

    NewBrokerDetails brokerDetails;
    FrameLayout container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_card);
        App.getInstance().addActivity(this);
        brokerDetails = (NewBrokerDetails) getIntent().getSerializableExtra("brokerDetail");

        if (brokerDetails != null) {
            container = (FrameLayout) findViewById(R.id.rl_broker_card_container);

            TextView name = (TextView) findViewById(R.id.tv_broker_card_name);
            TextView company = (TextView) findViewById(R.id.tv_broker_card_company);
            TextView desc = (TextView) findViewById(R.id.tv_broker_card_desc);
            ImageView logo = (ImageView) findViewById(R.id.iv_broker_card_qrcode);
            Button action = (Button) findViewById(R.id.btn_broker_card_action);
            name.setText(brokerDetails.getBrokerName());
            company.setText(brokerDetails.getBrokerCompanyShortName());
            String introduction = brokerDetails.getBrokerIntroduce();
            String middleStr = "";
            // The introduction comes first, followed by a full-width comma and then the fixed
            // description. When isEmpty reports the introduction empty, only the fixed text is
            // shown.
            if (!StringUtils.isEmpty(introduction)) middleStr = introduction + "，";
            desc.setText(middleStr + getString(R.string.broker_card_desc));
            String qrUrl = BrokerOverviewFragment.getQrCodePath(this,brokerDetails.getBrokerId());
            ImageLoader.loadImage(qrUrl, logo);

            action.setOnClickListener(new BrokerCardActionClickListener(this));
            // Registering the container is what makes a long press on it call onCreateContextMenu.
            registerForContextMenu(container);
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, R.id.save, 0, "保存");
        menu.add(0, R.id.cancel, 0, "取消");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                saveCard();
                // Returning true marks the selection as handled, so it is not passed further.
                return true;

            case R.id.cancel:
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }


    final void saveCard() {
        // The save task runs on its own new thread, so this menu callback returns at once.
        new Thread(new BrokerCardSaveTask(this)).start();
    }


    @Override
    protected void onDestroy() {
        // The activity is removed from App before the framework tears it down.
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
