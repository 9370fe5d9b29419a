/*
 * Offers a set of department buttons, each opening IdCard for the current user. onCreate shows a
 * button for each department whose application-number prefix appears in the passed list, then
 * wires every button to start IdCard with the user id and a department code: CSC, ICICI, HDFC, RBL
 * or YES. The CSC button is wired but not toggled here, so its visibility is whatever the layout
 * gives it.
 */
package com.daltafen.hdfcverification5;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class IdCardDep extends AppCompatActivity
{

    TextView csc_idcard, icici_idcard,hdfc_idcard,rbl_idcard,yes_idcard;
    String userid,id_application[];

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_dep);

        // The launching intent must carry extras with id_userid and a non-null id_applicationno
        // array.
        Bundle extras = getIntent().getExtras();
        userid= extras.getString("id_userid");
        id_application= extras.getStringArray("id_applicationno");

        csc_idcard = (TextView)findViewById(R.id.csc_idcard);
        icici_idcard = (TextView)findViewById(R.id.icici_idcard);
        hdfc_idcard = (TextView)findViewById(R.id.hdfc_idcard);
        rbl_idcard = (TextView)findViewById(R.id.rbl_idcard);
        yes_idcard = (TextView)findViewById(R.id.yes_idcard);

        // Buttons are only ever made visible here, never hidden, so a single match among the
        // numbers is enough; numbers with other prefixes change nothing.
        for(int i=0;i<id_application.length;i++)
        {
            // Prefix "20" shows the ICICI button, "19" or "HDFC" the HDFC one, and "RBL" and "YES"
            // their own; checks run in this order and the first match wins.
            if(id_application[i].startsWith("20"))
            {
                icici_idcard.setVisibility(View.VISIBLE);
            }
            else if(id_application[i].startsWith("19") || id_application[i].startsWith("HDFC"))
            {
                hdfc_idcard.setVisibility(View.VISIBLE);
            }
            else if(id_application[i].startsWith("RBL"))
            {
                rbl_idcard.setVisibility(View.VISIBLE);
            }
            else if(id_application[i].startsWith("YES"))
            {
                yes_idcard.setVisibility(View.VISIBLE);
            }
        }

        csc_idcard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listeners differ only in the dep code they send; IdCard passes that code to
                // the web service as Dep.
                Intent idCard = new Intent(IdCardDep.this, IdCard.class);
                idCard.putExtra("id_userid",userid);
                idCard.putExtra("dep","CSC");
                startActivity(idCard);
            }
        });

        icici_idcard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent idCard = new Intent(IdCardDep.this, IdCard.class);
                idCard.putExtra("id_userid",userid);
                idCard.putExtra("dep","ICICI");
                startActivity(idCard);

            }
        });

        hdfc_idcard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent idCard = new Intent(IdCardDep.this, IdCard.class);
                idCard.putExtra("id_userid",userid);
                idCard.putExtra("dep","HDFC");
                startActivity(idCard);

            }
        });

        rbl_idcard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent idCard = new Intent(IdCardDep.this, IdCard.class);
                idCard.putExtra("id_userid",userid);
                idCard.putExtra("dep","RBL");
                startActivity(idCard);

            }
        });

        yes_idcard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent idCard = new Intent(IdCardDep.this, IdCard.class);
                idCard.putExtra("id_userid",userid);
                idCard.putExtra("dep","YES");
                startActivity(idCard);
            }
        });
    }
}
