CREATE TABLE tb_x(a);
