package activity.block.main;

//          M层
public class MainModel {
}
