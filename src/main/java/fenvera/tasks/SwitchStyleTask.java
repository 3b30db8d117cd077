/*
 * When enabled and wielding a melee weapon, moves the combat style off one whose trained skills
 * are all at 99 onto a style that trains a melee skill still below 99. It runs at the highest
 * priority and returns true only when it selects a new option.
 */
package fenvera.tasks;

import com.openosrs.client.util.WeaponStyle;

import gg.normetro.api.combat.CombatOption;
import gg.normetro.api.combat.CombatOptions;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;

@TaskDesc(name = "Switching style", priority = Integer.MAX_VALUE)
public class SwitchStyleTask extends Task
{

    private final SquireFenveRa fenveRa;
    private final Client client;
    private final SquireFenveRaConfig config;

    @Inject
    public SwitchStyleTask(SquireFenveRa fenveRa, SquireFenveRaConfig config, Client client)
    {
        this.fenveRa = fenveRa;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run()
    {
        if (!config.switchAttackStyle())
        {
            return false;
        }

        WeaponStyle style = Combat.getCurrentWeaponStyle();
        if (style != WeaponStyle.MELEE)
            return false;

        CombatOption current = CombatOptions.getCurrent();
        if (current == null)
            return false;

        for (Skill skill : current.getCombatXP())
        {
            // Keep the current style while it still trains a skill below 99.
            if (Skills.getLevel(skill) < 99)
                return false;
        }

        // The last melee skill below 99 that has a matching style wins.
        List<CombatOption> options = new ArrayList<>();
        // With attack at 99 and strength and defence both below it, the defence options replace
        // the strength ones.
        for (Skill skill : new Skill[]{ Skill.ATTACK, Skill.STRENGTH, Skill.DEFENCE})
        {
            if (Skills.getLevel(skill) < 99)
            {
                var skillOptions = CombatOptions.getByCombatXP(skill);
                if (!skillOptions.isEmpty())
                    options = skillOptions;
            }
        }

        // This list stays empty when every melee skill is at 99 or no style trains the remaining
        // ones, and then the current style is kept.
        if (options.isEmpty())
            return false;

        // Only the first option for the chosen skill is selected.
        options.get(0).select();
        return true;
    }
}
