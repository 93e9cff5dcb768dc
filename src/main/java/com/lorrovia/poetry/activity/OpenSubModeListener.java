/*
 * Opens PoetrySubActivity like OpenSubListener, with the same type_id_i id plus type_id_mode_i set
 * to 1; the index screen is not finished.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class OpenSubModeListener implements View.OnClickListener
{
    OpenSubModeListener(PoetryIndexActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Intent i = new Intent(owner, PoetrySubActivity.class);
        i.putExtra("type_id_mode_i", 1);
        i.putExtra("type_id_i", owner.poetry.getId());
        owner.startActivity(i);
    }

    final PoetryIndexActivity owner;
}
