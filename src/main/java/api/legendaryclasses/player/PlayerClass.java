package api.legendaryclasses.player;

import api.aimandev.interfaces.IPlayerClass;
import api.legendaryclasses.ClassList;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.inventivetalent.bossbar.BossBarAPI;

/**
 * Holds one class's settings. Setters return this so they can be chained, and the three hooks do
 * nothing unless overridden.
 */
public class PlayerClass implements IPlayerClass {

    private String name;
    private int maxEnergy;
    private int energyRegen;
    private int regenTime;
    private BossBarAPI.Color color;
    private float playerSpeed;
    private Material materialUI;
    private String[] lore;

    /**
     * Defaults give zero energy, zero regen, no lore and a speed of 0.25. Constructing an instance
     * registers it in ClassList.list under its name, replacing any earlier class with the same
     * name.
     */
    public PlayerClass(final String name) {
        this.name = name;
        this.setColor(BossBarAPI.Color.GREEN);
        this.setMaxEnergy(0);
        this.setEnergyRegen(0);
        // A regen time of zero makes the regen task run every tick once it starts.
        this.setRegenTime(0);
        // A speed of 0.25 is positive, so updatePlayerAttributes applies it unless a class changes
        // it.
        this.setPlayerSpeed(0.25F);
        this.setMatForUI(Material.AIR);
        this.setLore(new String[0]);
        ClassList.list.put(name, this);
    }

    @Override
    public void onPlayerAttackEntity(final Player player, final LivingEntity otherEntity) {
        //use this if you want to effect the player when attacking another entity
    }

    @Override
    public void onPlayerDamaged(final Player player, final EntityDamageEvent.DamageCause damageCause) {
        //use this when the player is damaged. I.E. Maybe you don't want the mage to have fall damage,
        // you can check it by damageCause
    }

    @Override
    public void onPlayerDeath(final Player player) {
        //add some stuff if you need it
    }

    @Override
    public IPlayerClass setMaxEnergy(final int energy) {
        this.maxEnergy = energy;
        return this;
    }

    @Override
    public int getMaxEnergy() {
        return this.maxEnergy;
    }

    @Override
    public IPlayerClass setEnergyRegen(final int regen) {
        this.energyRegen = regen;
        return this;
    }

    @Override
    public int getEnergyRegen() {
        return this.energyRegen;
    }

    @Override
    public IPlayerClass setRegenTime(final int time) {
        this.regenTime = time;
        return this;
    }

    @Override
    public BossBarAPI.Color getColor() {
        return this.color;
    }

    @Override
    public IPlayerClass setColor(final BossBarAPI.Color color) {
        this.color = color;
        return this;
    }

    @Override
    public int getRegenTime() {
        return this.regenTime;
    }

    @Override
    public String getClassName() {
        return name;
    }

    @Override
    public IPlayerClass setPlayerSpeed(final float speed) {
        this.playerSpeed = speed;
        return this;
    }

    @Override
    public float getPlayerSpeed() {
        return this.playerSpeed;
    }

    @Override
    public IPlayerClass setMatForUI(final Material material) {
        this.materialUI = material;
        return this;
    }

    @Override
    public Material getMatForUI() {
        return this.materialUI;
    }

    @Override
    public IPlayerClass setLore(final String[] strings) {
        // The array is stored as given, so later changes to it show through getLore.
        this.lore = strings;
        return this;
    }

    @Override
    public String[] getLore() {
        return lore;
    }


}
