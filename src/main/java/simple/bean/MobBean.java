package simple.bean;

/** The JSON that Mob's SMS errors carry as their message. */
public class MobBean {
    public int status;
}
